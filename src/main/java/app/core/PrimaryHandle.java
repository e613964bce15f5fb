package app.core;

/** The home screen's main handle: expanding it changes its view's state; it also tracks analytics events. */
public final class PrimaryHandle {
    public final HandleView handleView = new HandleView();

    public void setExpanded(boolean expanded) {
        handleView.state.setExpanded(expanded);
    }

    /** Logs the event, as its text, to the app's analytics. */
    public void track(Object event) {
        AnalyticsEvents.log(Analytics.Companion, String.valueOf(event));
    }
}

/*
 * Holds the home screen handle's view, its selection state and its registry, and passes on
 * expansion changes and analytics events.
 */
package app.core;

import java.util.ArrayList;

/**
 * The home screen's main handle: expanding it changes its view's state; it also tracks analytics
 * events, and applies a selection of the registry's items (DispatchRunnable 11).
 */
public final class PrimaryHandle {
    public final HandleView handleView = new HandleView();
    public final ArrayList selectedIds = new ArrayList();
    public ItemRegistry registry;
    public SelectionListener listener;
    public SelectionBar selectionBar;

    public void setExpanded(boolean expanded) {
        handleView.state.setExpanded(expanded);
    }

    /** Logs the event, as its text, to the app's analytics. */
    public void track(Object event) {
        // String.valueOf turns a null event into the text "null" rather than failing.
        AnalyticsEvents.log(Analytics.Companion, String.valueOf(event));
    }
}

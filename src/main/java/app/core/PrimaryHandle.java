package app.core;

/** The home screen's main handle: expanding it changes its view's state. */
public final class PrimaryHandle {
    public final HandleView handleView = new HandleView();

    public void setExpanded(boolean expanded) {
        handleView.state.setExpanded(expanded);
    }
}

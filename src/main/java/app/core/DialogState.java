package app.core;

/**
 * Whether a dialog should show (visible) and whether it does (shown); update() brings shown in line
 * with visible.
 */
public final class DialogState {
    public boolean visible;
    public boolean shown;

    public void update() {
        shown = visible;
    }
}

package app.core;

import android.app.Dialog;

/**
 * Whether a dialog should show (visible) and whether it does (shown); update() brings shown and the
 * dialog in line with visible.
 */
public final class DialogState {
    public boolean visible;
    public boolean shown;
    public Dialog dialog;

    public void update() {
        shown = visible;
        if (visible) dialog.show();
        else dialog.dismiss();
    }
}

/*
 * update() applies visible to dialog, so dialog must be set before the first call.
 */
package app.core;

import android.app.Dialog;

/** Whether a dialog should show; update() shows or dismisses the dialog to match. */
public final class DialogState {
    public boolean visible;
    public Dialog dialog;

    public void update() {
        if (visible) dialog.show();
        else dialog.dismiss();
    }
}

/*
 * Dismisses the dialog first, then passes the same arguments to an optional follow-up, and returns
 * Unit when there is none. The first argument must be a Dialog.
 */
package app.core;

import android.app.Dialog;

/** A sheet's close mark: closes the sheet it gets, then runs action. */
public final class CloseAction implements SuspendFunction3 {
    public final int kind;
    public final SuspendFunction3 action;

    public CloseAction(int kind, SuspendFunction3 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public Object invoke(Object dialog, Object view, Object completion) {
        ((Dialog) dialog).dismiss();
        return action != null ? action.invoke(dialog, view, completion) : Unit.UNIT;
    }
}

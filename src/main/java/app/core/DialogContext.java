/*
 * Pairs a Context with the SheetDialogs that presents dialogs in it; DialogPresenter passes the
 * home activity and itself.
 */
package app.core;

import android.content.Context;

/** Where a dialog shows: its context and what presents the dialogs there. */
public final class DialogContext {
    public final Context context;
    public final SheetDialogs dialogs;

    public DialogContext(Context context, SheetDialogs dialogs) {
        this.context = context;
        this.dialogs = dialogs;
    }
}

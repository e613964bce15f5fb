/*
 * invoke reads the R.id.input field of the dialog it is given, not the view argument, and passes
 * its text with the same completion to onConfirm; without onConfirm it returns Unit.UNIT.
 */
package app.core;

import android.app.Dialog;
import android.widget.TextView;

import dralalio.launcher.R;

/** A text input's confirm button: hands the text typed in the sheet it gets to onConfirm. */
public final class TextAction implements SuspendFunction3 {
    public final SuspendFunction3 onConfirm;

    public TextAction(SuspendFunction3 onConfirm, Continuation completion, int kind) {
        this.onConfirm = onConfirm;
    }

    @Override
    public Object invoke(Object dialog, Object view, Object completion) {
        TextView input = ((Dialog) dialog).findViewById(R.id.input);
        return onConfirm != null ? onConfirm.invoke(dialog, input.getText().toString(), completion) : Unit.UNIT;
    }
}

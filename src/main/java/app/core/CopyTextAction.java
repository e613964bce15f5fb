/*
 * Copies a fixed piece of text in one of two ways chosen by kind. Kind 0 writes it straight to the
 * system clipboard and shows a confirmation toast. Any other kind launches a CopyTextBlock for the
 * view in the callback's scope. Both paths return the unit result.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import dralalio.launcher.R;

public final class CopyTextAction implements ActionFunction {
    public final int kind;
    public final CharSequence text;

    public CopyTextAction(int kind, CharSequence text) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Kind 0 expects a ClickEvent and a View. Any other value falls to the default branch,
        // which expects a ScopedLoaderCallback and a View.
        switch (this.kind) {
            case 0: {
                ClickEvent event = (ClickEvent) first;
                Context context = ((View) second).getContext();
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                CharSequence text = this.text;
                // The same text serves as both the clip label and the copied content.
                clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
                Toast.makeText(context, R.string.dialog_debug_copied_text_confirmation, Toast.LENGTH_SHORT).show();
                break;
            }
            default: {
                LoaderCallback callback = (ScopedLoaderCallback) first;
                View view = (View) second;
                CoroutineLauncher.launch(callback.scope, null, 0, new CopyTextBlock(view, this.text, null, 28), 3);
                break;
            }
        }
        return UnitResult.INSTANCE;
    }
}

/*
 * Builds the popup around a single button, made in the constructor, as its content view.
 */
package app.core;

import android.content.Context;
import android.widget.Button;
import android.widget.PopupWindow;

import dralalio.launcher.R;

/** The bar shown while items are selected; its button applies the selection (DispatchRunnable 11). */
public class SelectionBar extends PopupWindow {
    public SelectionBar(Context context, PrimaryHandle handle) {
        // -2 is WRAP_CONTENT, so the popup takes the button's size in both directions.
        super(new Button(context), -2, -2);
        Button apply = (Button) getContentView();
        apply.setText(R.string.button_okay);
        // Each tap makes a new runnable and runs it at once on the click's thread.
        apply.setOnClickListener(v -> new DispatchRunnable(11, handle).run());
    }
}

/*
 * Keeps one managed layout listener per view: ViewRegistry records each install, and the listener
 * it replaces is removed before the new one is added.
 */
package app.core;

import android.view.View;

/** Installs layout listeners on views. */
public final class ViewHelper {
    private ViewHelper() {}

    /** Runs the listener on each layout of the view, in place of the one installed before. */
    public static void installListener(View view, View.OnLayoutChangeListener listener) {
        View.OnLayoutChangeListener old = ViewRegistry.views.put(view, listener);
        if (old != null) {
            view.removeOnLayoutChangeListener(old);
        }
        view.addOnLayoutChangeListener(listener);
    }
}

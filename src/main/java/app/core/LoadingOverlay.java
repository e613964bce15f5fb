/*
 * Only holds the two references; the view is hidden elsewhere, not here.
 */
package app.core;

import android.app.Activity;
import android.view.View;

/** An activity's progress view, hidden once loading ends (DispatchRunnable 19). */
public final class LoadingOverlay {
    public final Activity activity;
    public final View progressView;

    public LoadingOverlay(Activity activity, View progressView) {
        this.activity = activity;
        this.progressView = progressView;
    }
}

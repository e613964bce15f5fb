/*
 * Only holds the view; nothing in this class animates it.
 */
package app.core;

import android.view.View;

/** An indicator view that fades out (DispatchRunnable 12). */
public final class FadingIndicator {
    public final View view;

    public FadingIndicator(View view) {
        this.view = view;
    }
}

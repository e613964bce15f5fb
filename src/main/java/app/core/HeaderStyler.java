/*
 * Makes the TextView fully transparent, so a later alpha animation has to reveal it, and takes the
 * error colour from the view's theme attribute when no result is shown.
 */
package app.core;

import android.widget.TextView;

import com.google.android.material.color.MaterialColors;

import dralalio.launcher.R;

/** Styles a sheet's header text as it fades in. */
public final class HeaderStyler {
    /** Hides the text for its fade in, in the error colour unless it shows a result. */
    public void fade(TextView view, boolean result) {
        view.setAlpha(0f);
        // With result true, the current text colour is left untouched rather than reset.
        if (!result) view.setTextColor(MaterialColors.getColor(view, R.attr.colorError));
    }
}

/*
 * Wraps TextUtils.expandTemplate around the resource's styled text, taken with getText rather than
 * getString so its spans survive.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

/** Fills the ^1, ^2... of a string resource with texts, keeping their styles. */
public final class SpanFormatter {
    public static CharSequence format(Context context, int res, CharSequence... args) {
        // ^1 takes args[0] and ^2 takes args[1]. A template that asks for a missing argument
        // throws IllegalArgumentException.
        return TextUtils.expandTemplate(context.getText(res), args);
    }
}

/*
 * Static helpers: resource dimensions in pixels, a label built by chaining a two-argument format
 * string, and forwarding of errors to ErrorReporter.
 */
package app.core;

import android.content.Context;

/** Dimension lookups, joined label texts and error logging. */
public final class DimenUtils {
    private DimenUtils() {}

    public static float getDimenPx(Context context, int res) {
        return context.getResources().getDimension(res);
    }

    /**
     * Same result as getDimenPx, because getDimension already returns pixels.
     */
    public static float getDimen(Context context, int res) {
        return getDimenPx(context, res);
    }

    /** Joins the texts of first, second and the optional third and fourth, two at a time, by the concatenation format. */
    public static CharSequence buildSpanText(Context context, int concatenation, int first, int second, CharSequence third, CharSequence fourth, int mask) {
        String text = context.getString(concatenation, context.getText(first), context.getText(second));
        // A set mask bit drops its part: 8 leaves out third, 16 leaves out fourth. For example,
        // mask 8 with both given yields format(format(first, second), fourth).
        if ((mask & 8) == 0 && third != null) text = context.getString(concatenation, text, third);
        if ((mask & 16) == 0 && fourth != null) text = context.getString(concatenation, text, fourth);
        return text;
    }

    /**
     * reportError and logError behave the same: both log with no message.
     */
    public static void reportError(Throwable error) {
        ErrorReporter.report(error);
    }

    public static void logError(Throwable error) {
        ErrorReporter.report(error);
    }

    public static void logWithMessage(Throwable error, String message) {
        ErrorReporter.report(error, message);
    }
}

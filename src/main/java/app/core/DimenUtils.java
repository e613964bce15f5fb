package app.core;

import android.content.Context;

/** Dimension lookups, joined label texts and error logging. */
public final class DimenUtils {
    private DimenUtils() {}

    public static float getDimenPx(Context context, int res) {
        return context.getResources().getDimension(res);
    }

    public static float getDimen(Context context, int res) {
        return getDimenPx(context, res);
    }

    /** Joins the texts of first, second and the optional third and fourth with the separator text. */
    public static CharSequence buildSpanText(Context context, int separator, int first, int second, CharSequence third, CharSequence fourth, int mask) {
        String sep = context.getString(separator);
        StringBuilder text = new StringBuilder(context.getText(first)).append(sep).append(context.getText(second));
        if ((mask & 8) == 0 && third != null) text.append(sep).append(third);
        if ((mask & 16) == 0 && fourth != null) text.append(sep).append(fourth);
        return text.toString();
    }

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

/*
 * Static helpers that the frame bodies call.
 */
package app.core;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/** Statics that the compiler-shaped bodies call. */
public final class CoroutineIntrinsics {
    private CoroutineIntrinsics() {}

    /** Rethrows the failure that a frame was resumed with; a plain value passes. */
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    /** Appends one character that the span covers. */
    public static void setSpan(SpannableStringBuilder builder, Object span) {
        // A single space gives the span something to cover. Exclusive bounds keep text added later
        // at either edge outside it.
        builder.append(" ", span, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}

/*
 * Clamps floats and doubles between bounds, and passes comparable values to Kotlin's coerceIn.
 */
package app.core;

import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.ranges.RangesKt;

/** Bounds for animated values. */
public final class AnimationKt {
    private AnimationKt() {}

    public static float clamp(float value, float min, float max) {
        // Value 5 with range 0 to 3 gives 3. When min is greater than max, min wins: value 4, min
        // 5, max 3 gives 5. A NaN value comes back as NaN.
        return Math.max(min, Math.min(max, value));
    }

    public static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    public static <T extends Comparable<? super T>> T coerceIn(T value, ClosedFloatingPointRange<T> range) {
        // Kotlin's coerceIn throws when the range is empty.
        return RangesKt.coerceIn(value, range);
    }
}

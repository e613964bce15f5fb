/*
 * STANDARD reuses Interpolators.DEFAULT, so both names give the same interpolator.
 */
package app.core;

import android.animation.TimeInterpolator;

/** Named animation curves. */
public final class Easings {
    public static final TimeInterpolator STANDARD = Interpolators.DEFAULT;

    private Easings() {}
}

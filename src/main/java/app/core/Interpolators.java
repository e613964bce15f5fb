/*
 * Shared interpolator constants. Each path curve is a cubic Bézier from (0,0) to (1,1) with the
 * given control points: DEFAULT eases at both ends, FADE_IN starts at speed and eases out, and
 * FADE_OUT eases in and ends at speed.
 */
package app.core;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.PathInterpolator;

/** The app's animation curves. */
public final class Interpolators {
    public static final TimeInterpolator DEFAULT = new PathInterpolator(0.4f, 0f, 0.2f, 1f);
    public static final TimeInterpolator DECELERATE = new DecelerateInterpolator();
    public static final TimeInterpolator FADE_IN = new PathInterpolator(0f, 0f, 0.2f, 1f);
    public static final TimeInterpolator FADE_OUT = new PathInterpolator(0.4f, 0f, 1f, 1f);

    private Interpolators() {}
}

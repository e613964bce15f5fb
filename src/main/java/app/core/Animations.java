/*
 * Holds the system animator scale and builds vertical slide-and-fade animations on a view's
 * ViewPropertyAnimator; translateYOut is translateY with out set. durationScale is read once, when
 * the class loads, so later changes to the system setting are not picked up.
 */
package app.core;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

/** The app's animation settings and helpers. */
public class Animations {
    /** The system's animator duration scale; 0 when animations are off. */
    public static float durationScale = Build.VERSION.SDK_INT >= 33 ? ValueAnimator.getDurationScale() : ValueAnimator.areAnimatorsEnabled() ? 1f : 0f;

    /**
     * Fades the view in while it slides from target + offset to target, decelerating by factor;
     * with out, fades it out while it slides from target to target + offset, accelerating.
     */
    public static ViewPropertyAnimator translateY(float target, float offset, int factor, View view, boolean out) {
        // The view first jumps to the start position. With target 0 and offset 48, an entry starts
        // at 48 and an exit starts at 0.
        view.setTranslationY(out ? target : target + offset);
        // Only an entry resets alpha; an exit fades from whatever alpha the view already has.
        if (!out) view.setAlpha(0f);
        // A factor of 1 gives a plain quadratic ease, and larger factors give sharper curves. The
        // returned animator starts on its own at the next frame; the 400 ms duration is fixed.
        return view.animate()
                .translationY(out ? target + offset : target)
                .alpha(out ? 0f : 1f)
                .setInterpolator(out ? new AccelerateInterpolator(factor) : new DecelerateInterpolator(factor))
                .setDuration(400L);
    }

    /** Fades the view out while it slides from target to target + offset. */
    public static ViewPropertyAnimator translateYOut(View view, float target, float offset, int factor) {
        return translateY(target, offset, factor, view, true);
    }
}

/*
 * Pushes a ValueAnimator's progress into an ArcIndicator on every frame. The mode fixed at
 * construction picks which property moves: the appear fraction, the grow fraction (with a bounds
 * update), or the rotation. Each branch then asks the indicator to redraw.
 */
package app.core;

import android.animation.ValueAnimator;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Mode 0 animates appearance, mode 1 animates growth, and any other value animates rotation.
     */
    public final int mode;

    /**
     * The {@link ArcIndicator} to update.
     */
    public final ArcIndicator target;
    public final ValueAnimator animator;

    public AnimationUpdateListener(ArcIndicator target, ValueAnimator animator, int mode) {
        this.mode = mode;
        this.target = target;
        this.animator = animator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (mode) {
            case 0: {
                // Reads the fraction from the stored animator, not from the callback argument.
                float fraction = animator.getAnimatedFraction();

                target.appearFraction = fraction;
                target.refresh();
                return;
            }
            case 1: {
                float fraction = animator.getAnimatedFraction();

                target.growFraction = fraction;
                // Bounds are recomputed from the new grow fraction before the redraw is requested.
                target.updateBounds();
                target.refresh();
                return;
            }
            default: {
                // Rotates from the start angle through half of the sweep.
                float sweep = target.sweepAngle;
                // For startAngle 10 and sweep 120, start is 30, so rotation runs from 30 to 90 as
                // the fraction goes from 0 to 1.
                float start = target.startAngle + sweep / 6;
                target.rotation = animator.getAnimatedFraction() * (sweep / 2) + start;
                target.updateRotation();
                target.refresh();
                return;
            }
        }
    }
}

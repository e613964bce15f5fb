/*
 * Drives a WallpaperCropView's offset after a gesture. fling() starts both axis scrollers and
 * posts itself, run() advances them once per animation frame, and onAnimationEnd watches both
 * springs. Each path calls endInteraction once its motion has stopped. One AxisScroller per axis
 * serves both the fling and the spring, so the two share that axis's state.
 */
package app.core;

import androidx.dynamicanimation.animation.DynamicAnimation;
import dralalio.launcher.theming.editor.WallpaperCropView;

/**
 * Moves a WallpaperCropView's offset on its own after the finger lifts: a fling, run frame by
 * frame, or a spring back to the drag limits. The interaction ends once neither moves it.
 */
public final class FlingController implements Runnable, DynamicAnimation.OnAnimationEndListener {
    public final WallpaperCropView view;
    public final AxisScroller scrollerX;
    public final AxisScroller scrollerY;
    /** The same axes, as the spring back sees them. */
    public final AxisScroller dragStateX;
    public final AxisScroller dragStateY;
    /** Set while a fling runs. */
    public boolean canFling;

    public FlingController(WallpaperCropView view) {
        this.view = view;
        // Chained assignment: scrollerX and dragStateX are one object, and likewise for Y.
        scrollerX = dragStateX = new AxisScroller(view, true);
        scrollerY = dragStateY = new AxisScroller(view, false);
        // Registers this controller as end listener of both springs, so the spring that settles
        // last ends the interaction.
        scrollerX.springAnimation.addEndListener(this);
        scrollerY.springAnimation.addEndListener(this);
    }

    /** Flings the offset at the velocity in pixels per second, within the drag limits. */
    public void fling(float velocityX, float velocityY) {
        canFling = true;
        scrollerX.fling(view.offset.x, velocityX, view.dragLimits.left, view.dragLimits.right, view.maxOverscroll);
        scrollerY.fling(view.offset.y, velocityY, view.dragLimits.top, view.dragLimits.bottom, view.maxOverscroll);
        // The first fling frame runs on the next animation tick, not during this call.
        view.postOnAnimation(this);
    }

    /** One frame of the fling. */
    @Override
    public void run() {
        boolean movingX = scrollerX.scroller.computeScrollOffset();
        boolean movingY = scrollerY.scroller.computeScrollOffset();
        view.offset.set(scrollerX.scroller.getCurrX(), scrollerY.scroller.getCurrX());
        view.updateShader(true);
        // Keeps posting while either axis still moves. Once both have stopped, the fling is over
        // and canFling drops.
        if (movingX || movingY) {
            view.postOnAnimation(this);
        } else {
            canFling = false;
            view.endInteraction();
        }
    }

    @Override
    public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
        // A canceled spring, or one whose partner is still running, leaves the interaction open.
        if (!canceled && !scrollerX.springAnimation.isRunning() && !scrollerY.springAnimation.isRunning()) {
            view.endInteraction();
        }
    }
}

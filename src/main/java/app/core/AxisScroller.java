/*
 * Drives one offset axis of a WallpaperCropView. fling passes a start value and a velocity to an
 * OverScroller, while the spring animates the same axis through a property that writes the view's
 * offset and refreshes its shader.
 */
package app.core;

import android.widget.OverScroller;
import androidx.dynamicanimation.animation.FloatPropertyCompat;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;
import dralalio.launcher.theming.editor.WallpaperCropView;

/** One axis of a WallpaperCropView's offset: the scroller that flings it and the spring that brings it back. */
public final class AxisScroller {
    public final OverScroller scroller;
    public final SpringAnimation springAnimation;

    public AxisScroller(WallpaperCropView view, boolean horizontal) {
        scroller = new OverScroller(view.getContext());
        // The horizontal flag picks which offset coordinate the property reads and writes, for
        // both get and set.
        springAnimation = new SpringAnimation(view, new FloatPropertyCompat<WallpaperCropView>(horizontal ? "offsetX" : "offsetY") {
            @Override
            public float getValue(WallpaperCropView v) {
                return horizontal ? v.offset.x : v.offset.y;
            }

            @Override
            public void setValue(WallpaperCropView v, float value) {
                if (horizontal) {
                    v.offset.x = value;
                } else {
                    v.offset.y = value;
                }
                // Each spring frame redraws the shader with the new offset.
                v.updateShader(true);
            }
        });
        // No bounce and low stiffness give a slow settle without overshoot.
        springAnimation.setSpring(new SpringForce().setDampingRatio(SpringForce.DAMPING_RATIO_NO_BOUNCY)
                .setStiffness(SpringForce.STIFFNESS_LOW));
    }

    /** Flings from value at velocity within [min, max], overshooting by at most overscroll. */
    public void fling(float value, float velocity, float min, float max, float overscroll) {
        // Every value goes into the x slots whatever the axis, and the y slots stay 0. Floats are
        // rounded to whole pixels, so 12.6 becomes 13.
        scroller.fling(Math.round(value), 0, Math.round(velocity), 0, Math.round(min), Math.round(max), 0, 0,
                Math.round(overscroll), 0);
    }
}

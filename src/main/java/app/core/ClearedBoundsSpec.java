/*
 * Reports an always-empty bounds rectangle and draws nothing, so the element takes no space and
 * leaves the canvas untouched.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public final class ClearedBoundsSpec extends BoundsSpec {
    @Override
    public final void getBounds(RectF bounds, Matrix matrix, boolean applyParents) {
        super.getBounds(bounds, matrix, applyParents);
        // Overwriting after the super call discards whatever the base class computed, so callers
        // see a zero rectangle.
        bounds.set(0.0F, 0.0F, 0.0F, 0.0F);
    }
    @Override
    public final void drawContent(Canvas canvas, Matrix matrix, int alpha, DrawState state) {
        // Draws nothing.
    }

    public ClearedBoundsSpec(BoundsContext context, SpecParams params) {
        super(context, params);
    }

}

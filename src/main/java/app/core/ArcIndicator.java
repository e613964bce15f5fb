/*
 * Draws a round-capped, stroked arc whose alpha, radius and start come from three public fields
 * that animation listeners write. A writer sets appearFraction, growFraction or rotation, then
 * calls updateBounds or updateRotation to recompute the cached rect or start angle, and refresh to
 * redraw. draw only reads the cached values.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The arc of a loading animation: it fades in (appearFraction), grows from the centre to its ring
 * (growFraction) and swings round (rotation), each moved by an {@link AnimationUpdateListener}.
 */
public final class ArcIndicator extends Drawable {
    public float appearFraction;
    public float growFraction;
    public float rotation;
    public float startAngle = -90f;
    public float sweepAngle = 270f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private float arcStart = startAngle;
    private int alpha = 255;

    public ArcIndicator(int color, float strokeWidth) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
    }

    /** Redraws with the current fractions. */
    public void refresh() {
        invalidateSelf();
    }

    /** Sizes the ring by growFraction, from nothing at the centre to the bounds less the stroke. */
    public void updateBounds() {
        Rect bounds = getBounds();
        // For example, bounds of 100 by 80, stroke 8 and growFraction 0.5 give (80 − 8) / 2 × 0.5
        // = 18, a ring 36 px across at the centre.
        float radius = (Math.min(bounds.width(), bounds.height()) - paint.getStrokeWidth()) / 2 * growFraction;
        arc.set(bounds.exactCenterX() - radius, bounds.exactCenterY() - radius,
                bounds.exactCenterX() + radius, bounds.exactCenterY() + radius);
    }

    /** Starts the arc at the current rotation. */
    public void updateRotation() {
        // Java's float % keeps the sign of the rotation: 450 gives 90, and −30 stays −30.
        arcStart = rotation % 360f;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // A change of bounds resizes the ring at once, using the current growFraction.
        updateBounds();
    }

    @Override
    public void draw(Canvas canvas) {
        // appearFraction 0.5 with alpha 255 gives 127, because the cast truncates 127.5.
        paint.setAlpha((int) (alpha * appearFraction));
        canvas.drawArc(arc, arcStart, sweepAngle, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

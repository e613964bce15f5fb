/*
 * A text span that reserves a square of textSize × scale pixels in the line and draws the drawable
 * there, centred vertically in the line box. getSize and draw use the same formula, so the space
 * reserved in layout matches what is drawn.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/** Draws the drawable in place of its text, scale times the text size, tinted with the text colour when tint. */
public class IconSpan extends ReplacementSpan {
    public final Drawable drawable;
    public final float scale;
    public final boolean tint;

    public IconSpan(Drawable drawable, float scale, boolean tint) {
        this.drawable = drawable;
        this.scale = scale;
        this.tint = tint;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Returns only the width and leaves fm untouched, so the line height still comes from the
        // surrounding text. At 40 px text and scale 1.5 the icon is 60 px wide.
        return (int) (paint.getTextSize() * scale);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int size = (int) (paint.getTextSize() * scale);
        // Centres the square in the line box: with top 0, bottom 100 and size 60, dy is 20, so the
        // icon spans 20 to 80.
        int dy = (top + bottom - size) / 2;
        drawable.setBounds((int) x, dy, (int) x + size, dy + size);
        if (tint) {
            drawable.setTint(paint.getColor());
        }
        drawable.draw(canvas);
    }
}

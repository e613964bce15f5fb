/*
 * Keeps a scaled-down copy of the current bitmap behind a clamped BitmapShader and fills the view
 * with it. updateMatrix rebuilds the copy when the bitmap changes and maps it back to full size.
 * resize sets the rectangle that draw fills. clear drops the copy, so the next updateMatrix
 * rebuilds it. draw reads only the paint's shader, so updateMatrix must run first.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import dralalio.launcher.theming.editor.WallpaperCropView;

/**
 * Draws the backdrop blurred: a copy of the wallpaper made smaller by the size factor (the large
 * one on screens at least 600dp wide), stretched back through a filtering shader.
 */
public final class ShaderWallpaperRenderer implements WallpaperRenderer {
    private final int factor;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix localMatrix = new Matrix();
    private Bitmap source;
    private Bitmap small;
    private int width;
    private int height;

    public ShaderWallpaperRenderer(Context context) {
        // Picked once here, so a later configuration change keeps the old factor.
        factor = (context.getResources().getConfiguration().smallestScreenWidthDp >= 600
                ? WallpaperCropView.largeFactor : WallpaperCropView.smallFactor).factor;
    }

    @Override
    public void updateMatrix(Bitmap bitmap, Matrix matrix) {
        if (bitmap != source) {
            source = bitmap;
            // max(1) keeps each side at least one pixel. A bitmap 3 pixels wide with factor 4
            // would otherwise get width 0.
            small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / factor),
                    Math.max(1, bitmap.getHeight() / factor), true);
            paint.setShader(new BitmapShader(small, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        localMatrix.set(matrix);
        // Stretches the copy back to source size before matrix applies: 1080x1920 with factor 4
        // gives 270x480 and a 4x pre-scale. Using the real sizes absorbs rounding, so a width of
        // 1081 scales by 1081/270.
        localMatrix.preScale(bitmap.getWidth() / (float) small.getWidth(), bitmap.getHeight() / (float) small.getHeight());
        paint.getShader().setLocalMatrix(localMatrix);
    }

    @Override
    public void draw(Canvas canvas, Bitmap bitmap, Matrix matrix) {
        canvas.drawRect(0, 0, width, height, paint);
    }

    @Override
    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void clear() {
        source = null;
        small = null;
        paint.setShader(null);
    }
}

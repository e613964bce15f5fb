/*
 * Keeps no derived state, because the matrix is applied at each draw. updateMatrix, resize and
 * clear therefore have nothing to do.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/** Draws the backdrop as the wallpaper itself, placed by the matrix, with a paint of the given flags. */
public final class MatrixWallpaperRenderer implements WallpaperRenderer {
    private final Paint paint;

    public MatrixWallpaperRenderer(int paintFlags) {
        paint = new Paint(paintFlags);
    }

    @Override
    public void updateMatrix(Bitmap bitmap, Matrix matrix) {
    }

    @Override
    public void draw(Canvas canvas, Bitmap bitmap, Matrix matrix) {
        // The one paint made in the constructor serves every draw, so its flags apply to each
        // frame.
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void clear() {
    }
}

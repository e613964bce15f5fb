/*
 * Lets WallpaperCropView change how its backdrop is painted. Implementations follow changes
 * through updateMatrix, resize and clear, and they paint in draw, which gets the same bitmap and
 * matrix.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

/** Draws the backdrop of a WallpaperCropView: the wallpaper placed by the view's matrix, over the whole view. */
public interface WallpaperRenderer {
    /** The wallpaper or its placement changed. */
    void updateMatrix(Bitmap bitmap, Matrix matrix);

    void draw(Canvas canvas, Bitmap bitmap, Matrix matrix);

    /** The view is now width by height pixels. */
    void resize(int width, int height);

    /** The view has no wallpaper any more. */
    void clear();
}

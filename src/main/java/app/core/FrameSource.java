/*
 * Converts an ImageReader frame to an ARGB_8888 bitmap of the same size. PreviewStateContinuation
 * copies the pixels from the first plane's buffer.
 */
package app.core;

import android.graphics.Bitmap;
import android.media.Image;

/** A frame that a player drew into an RGBA_8888 ImageReader: its image, copied into a bitmap. */
public final class FrameSource {
    public final Image image;

    public FrameSource(Image image) {
        this.image = image;
    }

    public Bitmap toBitmap() {
        // RGBA_8888 has a single plane, so index 0 holds all the pixels.
        Image.Plane plane = image.getPlanes()[0];
        Bitmap bitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        new PreviewStateContinuation(plane, image, plane.getBuffer(), bitmap, null).invoke(this, null);
        return bitmap;
    }
}

/*
 * Turns a ScaleGestureDetector pinch into scale changes on the crop view, marking the start of the
 * interaction first.
 */
package app.core;

import android.view.ScaleGestureDetector;
import dralalio.launcher.theming.editor.WallpaperCropView;

/** Pinch zoom of a WallpaperCropView: the scale follows the fingers within the zoom range. */
public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final WallpaperCropView view;

    public ScaleListener(WallpaperCropView view) {
        this.view = view;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        WallpaperCropView.beginInteraction(view);
        // Returning true lets onScale calls follow. With false the detector does not report the
        // gesture.
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Returning true below marks each event handled, so every factor is relative to the last
        // event and multiplies the current scale: 2.0 with a factor of 1.1 asks for 2.2.
        WallpaperCropView.applyScale(view, view.scale * detector.getScaleFactor(), false);
        return true;
    }
}

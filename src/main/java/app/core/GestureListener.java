/*
 * Routes GestureDetector callbacks to a WallpaperCropView. A touch down begins an interaction,
 * scrolls move its offset and redraw, and flings go to its FlingController.
 */
package app.core;

import android.view.GestureDetector;
import android.view.MotionEvent;
import dralalio.launcher.theming.editor.WallpaperCropView;

/**
 * The drag and fling gestures of a view; kind says which view (1, the only one: a
 * WallpaperCropView, whose offset follows the finger past its limits and flings within them).
 */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final WallpaperCropView view;
    public final int kind;

    public GestureListener(WallpaperCropView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        WallpaperCropView.beginInteraction(view);
        // Returning true from onDown is what makes the detector deliver the later scroll and fling
        // events.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // distanceX and distanceY are the previous position minus the current one, so the offset
        // moves opposite to the finger.
        view.offset.offset(distanceX, distanceY);
        view.updateShader(true);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Velocities are negated to match the offset direction used in onScroll.
        view.flingController.fling(-velocityX, -velocityY);
        return true;
    }
}

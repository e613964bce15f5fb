/*
 * Registered as a layout-change listener, it recomputes a WallpaperCropView's bounds after every
 * layout. The scale is then reapplied against the current size.
 */
package app.core;

import android.view.View;
import dralalio.launcher.theming.editor.WallpaperCropView;

/**
 * Runs on each layout of a view; kind says which body (0, the only one: a WallpaperCropView's crop
 * bounds become its area inside the padding, and the wallpaper is fitted to them again).
 */
public final class LayoutRunnable implements View.OnLayoutChangeListener {
    public final int kind;
    public final WallpaperCropView view;

    public LayoutRunnable(int kind, WallpaperCropView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        // Reads the size from the view, not from the listener's arguments. Width 1080 with 16 px
        // padding on each side gives bounds from 16 to 1064.
        view.viewBounds.set(view.getPaddingLeft(), view.getPaddingTop(), view.getWidth() - view.getPaddingRight(),
                view.getHeight() - view.getPaddingBottom());
        WallpaperCropView.applyScale(view, view.scale, true);
    }
}

/*
 * bitmap stays null until the wallpaper is read; every state owns its own new ActionRunnerImpl.
 */
package app.core;

import android.graphics.Bitmap;

/** The wallpaper the theme editor crops: the bitmap once read, and the runner that holds what waits for it. */
public final class WallpaperState {
    public Bitmap bitmap;
    public final ActionRunner actionRunner = new ActionRunnerImpl();
}

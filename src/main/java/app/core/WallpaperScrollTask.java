/*
 * Holds the four values that one scroll of the wallpaper collection needs, and nothing more.
 * pendingKeys and sections are raw collection types, so their elements come out as Object and need
 * casts.
 */
package app.core;

import dralalio.launcher.theming.wallpapers.WallpaperCollectionActivity;

import java.util.ArrayList;
import java.util.List;

/** Scrolls the wallpaper collection to the section of the first pending key (DispatchRunnable 23). */
public final class WallpaperScrollTask {
    public final WallpaperCollectionActivity activity;
    public final ArrayList pendingKeys;
    public final List sections;
    public final PositionIndex index;

    public WallpaperScrollTask(WallpaperCollectionActivity activity, ArrayList pendingKeys, List sections, PositionIndex index) {
        this.activity = activity;
        this.pendingKeys = pendingKeys;
        this.sections = sections;
        this.index = index;
    }
}

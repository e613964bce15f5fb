/*
 * Four constants; their ordinals follow declaration order, with NATURE at zero.
 */
package app.core;

/** The categories of the wallpaper collection. */
public enum WallpaperCategory {
    NATURE, CITIES, ABSTRACT, SPACE
}

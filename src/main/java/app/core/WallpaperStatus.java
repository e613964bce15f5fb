/*
 * HIDDEN is declared first, so it has ordinal zero and sorts before the two visible states.
 */
package app.core;

/** What the theme editor's status chip says about the wallpaper; the chip is gone while HIDDEN. */
public enum WallpaperStatus {
    HIDDEN,
    /** The wallpaper is shown: a hint that it can be dragged and zoomed. */
    DRAG_ZOOM_HINT,
    /** The wallpaper could not be read; the chip opens help. */
    WALLPAPER_UNAVAILABLE
}

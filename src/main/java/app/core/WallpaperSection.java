/*
 * An immutable pair: key and category are final and set only by the constructor.
 */
package app.core;

/** A section of the wallpaper collection: its key and the category it shows. */
public final class WallpaperSection {
    public final String key;
    public final WallpaperCategory category;

    public WallpaperSection(String key, WallpaperCategory category) {
        this.key = key;
        this.category = category;
    }
}

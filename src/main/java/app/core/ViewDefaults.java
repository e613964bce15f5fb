package app.core;

/** The companion of WallpaperCropView; it holds nothing the app reads. */
public final class ViewDefaults {
}

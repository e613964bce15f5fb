package app.core;

/** Told when the user starts or stops moving a WallpaperCropView. */
public interface InteractionListener {
}

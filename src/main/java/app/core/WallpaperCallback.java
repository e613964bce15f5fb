/*
 * Captures the theme editor's button, crop view, chip, loading animation and fragment, so the
 * apply step can run later as a no-argument Function0. invoke only forwards these to
 * ThemeEditorFragment.showApplying and returns UnitValue.INSTANCE.
 */
package app.core;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import dralalio.launcher.theming.editor.WallpaperCropView;
import dralalio.launcher.ui.LoadingAnimationView;
import kotlin.jvm.functions.Function0;

/** The theme editor's apply, held until its wallpaper is there: shows the applying state then. */
public final class WallpaperCallback implements Function0<Object> {
    private final MaterialButton button;
    private final WallpaperCropView cropView;
    private final Chip chip;
    private final ThemeEditorFragment fragment;
    private final LoadingAnimationView loading;

    public WallpaperCallback(MaterialButton button, WallpaperCropView cropView, Chip chip, ThemeEditorFragment fragment,
            LoadingAnimationView loading) {
        this.button = button;
        this.cropView = cropView;
        this.chip = chip;
        this.fragment = fragment;
        this.loading = loading;
    }

    @Override
    public Object invoke() {
        // The fields are final, so every call passes the same views that were captured at
        // construction.
        ThemeEditorFragment.showApplying(button, cropView, chip, fragment, loading);
        return UnitValue.INSTANCE;
    }
}

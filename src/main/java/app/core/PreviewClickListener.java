/*
 * Handles clicks for both the wallpaper preview sheet and the theme editor, and picks its
 * behaviour by the mode set at construction. In the theme editor it shows the applying state
 * straight away, or, when the wallpaper is unavailable, registers a callback on the wallpaper
 * state's action runner to run later. In the preview sheet it applies the wallpaper while the
 * sheet is open. Otherwise it hides and resets an active media slider and gives up audio focus, or
 * releases the audio controller when no slider is active.
 */
package app.core;

import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import dralalio.launcher.theming.editor.WallpaperCropView;
import dralalio.launcher.ui.LoadingAnimationView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;

/**
 * One listener serving two screens: mode 0 drives the preview sheet, and any other value drives
 * the theme editor. The stored views are cast per mode, so the constructor arguments must have the
 * types that mode expects.
 */
public final class PreviewClickListener implements View.OnClickListener {
  public final ClickController host;

  public final View view;

  public final View titleView;

  public final View secondaryView;
  public final ImageView imageView;
  /**
   * 0 selects the preview sheet branch, and every other value falls into the theme editor branch.
   */
  public final int mode;
  public PreviewClickListener(
      final ClickController host,
      final View view,
      final View titleView,
      final View secondaryView,
      final ImageView imageView,
      final int mode) {
    super();
    this.mode = mode;
    this.host = host;
    this.view = view;
    this.titleView = titleView;
    this.secondaryView = secondaryView;
    this.imageView = imageView;
  }

  @Override
  public void onClick(final View view) {
    // The clicked view passed in is ignored; every branch works on the views stored at
    // construction.
    switch (mode) {
      default:
      // Each of these casts throws ClassCastException if this listener was built for the other
      // mode.
      final ThemeEditorFragment themeEditorFragment = (ThemeEditorFragment)(this.host);
      final MaterialButton button = (MaterialButton)(this.view);
      final WallpaperCropView cropView = (WallpaperCropView)(this.titleView);
      final Chip chip = (Chip)(this.secondaryView);
      final LoadingAnimationView loadingAnimationView = (LoadingAnimationView)(this.imageView);
      // With no wallpaper available, the callback waits on the action runner; wallpaperLiveData
      // must already hold a value here.
      if (themeEditorFragment.getViewModel().state.status.getValue() ==
          WallpaperStatus.WALLPAPER_UNAVAILABLE) {
        final WallpaperState wallpaperState =
        themeEditorFragment.wallpaperLiveData.getValue();
        final WallpaperCallback wallpaperCallback =
          new WallpaperCallback(button, cropView, chip, themeEditorFragment, loadingAnimationView);
        final ActionRunner actionRunner =
          wallpaperState.actionRunner;
        final WrappedCallback listener =
          new WrappedCallback(10, wallpaperCallback);
        ((ActionRunnerImpl) actionRunner).observe(listener);
      } else {
        // When a wallpaper is available, the applying state is shown at once, with no waiting.
        ThemeEditorFragment.showApplying(
            button,
            cropView,
            chip,
            themeEditorFragment,
            loadingAnimationView);
      }
      break;
      case 0:
      // PreviewSheetController passes in its root view, title, sheet and image, so its root view
      // must be a ConstraintLayout for the cast in the applyWallpaper call below.
      final PreviewSheetController controller = (PreviewSheetController)(this.host);
      final NestedScrollView sheet = (NestedScrollView)(this.secondaryView);
      // While the sheet is open, a click applies the wallpaper and leaves audio alone.
      if (controller.sheetOpen) {
        // applyWallpaper clears sheetOpen, so the next click goes to the audio branch.
        controller.applyWallpaper((ConstraintLayout)this.view,
            this.titleView,
            sheet,
            this.imageView);
      } else {
        // An active slider is hidden and reset before audio focus is given up; otherwise the
        // controller is released.
        if (controller.audioController.slider.isActive()) {
          final AudioController audioController = controller.audioController;
          final MediaSlider slider = audioController.slider;
          slider.hide();
          slider.setState(1, false);
          // Give up audio focus once the request has been abandoned successfully.
          final AudioManager manager = audioController.audioManager;
          if (manager != null) {
            final FocusRequest request = audioController.focusRequest;
            // focusRequest is kept unless abandoning returns 1, so a later click can try again.
            if (request != null && AudioFocusHelper.abandonFocus(manager, request) == 1) {
              audioController.focusRequest = null;
            }
          }
        } else {
          // With no active slider, the click releases the audio controller instead of hiding
          // anything.
          controller.audioController.onRelease();
        }
      }
      break;
    }
  }
}

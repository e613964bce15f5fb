/*
 * Loads the wallpaper named by the activity's intent off the main thread, shows it in a crop view,
 * and on apply turns the cropped area into a palette and a result Rect. onStart fills
 * wallpaperLiveData, whose observer hands the bitmap to the crop view, while the view model's
 * status drives the chip. showApplying reads that same bitmap and the crop view's mapping, so it
 * needs the wallpaper loaded first.
 */
package app.core

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import dralalio.launcher.R
import dralalio.launcher.theming.WallpaperColorPalette
import dralalio.launcher.theming.editor.WallpaperCropView
import dralalio.launcher.ui.LoadingAnimationView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The theme editor: the wallpaper image that the activity's intent names, to drag and zoom into its
 * crop; a chip telling its status; and the button that applies the theme in the colour of the crop
 * and gives the crop back to the opener as the result's "crop" Rect.
 */
class ThemeEditorFragment : ClickController(R.layout.theme_editor_fragment) {
    val viewModel: ThemeEditorModel by viewModel()

    /** The wallpaper being cropped; what waits for it waits on its action runner. */
    @JvmField val wallpaperLiveData = MutableLiveData(WallpaperState())

    override fun onViewCreated(view: View) {
        val cropView = view.findViewById<WallpaperCropView>(R.id.wallpaper_crop_view)
        val chip = view.findViewById<Chip>(R.id.wallpaper_status_chip)
        val button = view.findViewById<MaterialButton>(R.id.theme_editor_apply)
        cropView.setCornerRadius(resources.getDimension(R.dimen.theme_editor_corner_radius))
        cropView.setBackdropOverlayAlpha(BACKDROP_ALPHA)
        cropView.setOnInteractionStateChangedListener(ChipGroupHolder(chip, view.findViewById(R.id.theme_editor_buttons)))
        button.setOnClickListener(PreviewClickListener(this, button, cropView, chip, view.findViewById<LoadingAnimationView>(R.id.theme_editor_loading), 1))
        val showStatus = PreviewStateContinuation(chip, this, cropView, null, 3)
        // Observers tied to viewLifecycleOwner stop with the view, so a recreated view registers
        // fresh ones.
        viewModel.state.status.observe(viewLifecycleOwner) { showStatus.invoke(it, null) }
        wallpaperLiveData.observe(viewLifecycleOwner) { state ->
            val bitmap = state.bitmap ?: return@observe
            cropView.setWallpaperBaseColor(averageColor(bitmap))
            // The crop view takes the wallpaper with a 1px transparent border.
            val bordered = Bitmap.createBitmap(bitmap.width + 2, bitmap.height + 2, Bitmap.Config.ARGB_8888)
            Canvas(bordered).drawBitmap(bitmap, 1f, 1f, null)
            cropView.setBitmap(bordered)
        }
    }

    /** Reads the wallpaper whenever the editor starts without it; one that cannot be read is unavailable. */
    override fun onStart() {
        super.onStart()
        val state = wallpaperLiveData.value!!
        // A bitmap kept from an earlier start is reused, so coming back to the editor does not
        // decode again.
        if (state.bitmap != null) return
        // The image comes from the intent's data, else its EXTRA_STREAM; with neither, uri is
        // null.
        val uri = requireActivity().intent.run { data ?: getParcelableExtra<Uri>(Intent.EXTRA_STREAM) }
        val resolver = requireContext().contentResolver
        lifecycleScope.launch {
            val bitmap = withContext(Dispatchers.IO) {
                // A null uri or stream throws inside runCatching, as does a decode error, and
                // decodeStream gives null for data it cannot decode, so every failure ends as
                // null; use closes the stream.
                runCatching { resolver.openInputStream(uri!!)!!.use(BitmapFactory::decodeStream) }.getOrNull()
            }
            // This runs back on the main thread, where lifecycleScope launched, so setting
            // LiveData values directly is allowed.
            if (bitmap == null) {
                viewModel.state.status.value = WallpaperStatus.WALLPAPER_UNAVAILABLE
            } else {
                state.bitmap = bitmap
                // Setting the same object again makes observers run, so the crop view gets the new
                // bitmap.
                wallpaperLiveData.value = state
                viewModel.state.status.value = WallpaperStatus.DRAG_ZOOM_HINT
                (state.actionRunner as ActionRunnerImpl).complete()
            }
        }
    }

    companion object {
        private const val BACKDROP_ALPHA = 0.6f
        private const val DIMMED_ALPHA = 0.4f

        private fun averageColor(bitmap: Bitmap) = Bitmap.createScaledBitmap(bitmap, 1, 1, true).getPixel(0, 0)

        @JvmStatic
        fun setDimmed(view: View, dimmed: Boolean) {
            // Alpha goes to 0.4 when dimmed and to full otherwise, over 200 ms; the animation
            // starts by itself.
            view.animate().alpha(if (dimmed) DIMMED_ALPHA else 1f).setInterpolator(Interpolators.DEFAULT).setDuration(200L)
        }

        /**
         * Shows the applying state (the chip gone, the button and the wallpaper still, the loading
         * animation on), then applies the theme in the colour of the part of the wallpaper inside
         * the crop bounds and closes the editor with that part as its result.
         */
        @JvmStatic
        fun showApplying(button: MaterialButton, cropView: WallpaperCropView, chip: Chip, fragment: ThemeEditorFragment, loading: LoadingAnimationView) {
            // Disabling both first stops a second tap or a drag from changing the crop while
            // applying.
            button.isEnabled = false
            cropView.isEnabled = false
            fragment.viewModel.state.status.value = WallpaperStatus.HIDDEN
            loading.show()
            // Needs the wallpaper loaded, or the !! throws.
            val wallpaper = fragment.wallpaperLiveData.value!!.bitmap!!
            // The crop bounds mapped back into the bordered bitmap, then into the wallpaper.
            val visible = RectF()
            Matrix().also { cropView.matrix.invert(it) }.mapRect(visible, cropView.viewBounds)
            visible.offset(-1f, -1f)
            // Example: if the inverse maps the bounds to (0.4, 10.6, 500.2, 800), the shift gives
            // (-0.6, 9.6, 499.2, 799) and rounding gives (-1, 10, 499, 799).
            val crop = Rect().also(visible::round)
            // Clipping to the wallpaper turns that -1 into 0, keeping createBitmap's region inside
            // the image.
            crop.intersect(0, 0, wallpaper.width, wallpaper.height)
            val color = averageColor(Bitmap.createBitmap(wallpaper, crop.left, crop.top, crop.width(), crop.height()))
            // The flag is true when relative luminance is above 0.5: white (1.0) gives true, mid
            // grey #808080 (about 0.22) gives false.
            fragment.viewModel.apply(WallpaperColorPalette(color, ColorUtils.calculateLuminance(color) > 0.5))
            fragment.requireActivity().run {
                // The Rect goes back in wallpaper pixels, without the 1px border.
                setResult(Activity.RESULT_OK, Intent().putExtra("crop", crop))
                finish()
            }
        }
    }
}

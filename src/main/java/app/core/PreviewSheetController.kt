/*
 * Runs the wallpaper preview screen. It decodes the wallpaper from the activity's data URI off the
 * main thread. It builds an AudioController for the "video" extra, with a MediaSlider registered
 * to hear each rendered frame. It passes each preview state to a PreviewStateContinuation.
 * sheetOpen is shared with PreviewClickListener, which reads it to choose between applying the
 * wallpaper and handling the audio.
 */
package app.core

import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.google.android.material.slider.Slider
import dralalio.launcher.R
import dralalio.launcher.theming.editor.ThemeEditorActivity
import dralalio.launcher.ui.LoadingAnimationView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The preview of a wallpaper (the activity intent's data) and its video with sound (the "video"
 * extra): the loading arc while the video loads, then the video over the wallpaper with its slider.
 * The title opens and closes the sheet. A tap on the preview applies the wallpaper while the sheet
 * is open; else it stops the sound, and a second tap releases the player.
 */
class PreviewSheetController : ClickController(R.layout.preview_sheet) {
    @JvmField var sheetOpen = false
    lateinit var audioController: AudioController

    override fun onViewCreated(view: View) {
        val image = view.findViewById<ImageView>(R.id.preview_image)
        val title = view.findViewById<View>(R.id.preview_title)
        val sheet = view.findViewById<NestedScrollView>(R.id.preview_sheet)
        val slider = view.findViewById<Slider>(R.id.preview_slider)
        // The activity must be started with data and a "video" extra; otherwise the !! below
        // throws NullPointerException.
        val intent = requireActivity().intent
        val owner = viewLifecycleOwner
        val resolver = view.context.contentResolver
        owner.lifecycleScope.launch {
            // Decoding runs on the IO dispatcher, and the bitmap is set back in the lifecycle
            // scope. A null stream leaves the image empty, and the work is cancelled along with
            // the view's lifecycle.
            image.setImageBitmap(withContext(Dispatchers.IO) { resolver.openInputStream(intent.data!!)?.use(BitmapFactory::decodeStream) })
        }
        val audio = AudioController(DefaultMediaSourceFactory(view.context), intent.getStringExtra("video")!!,
            view.findViewById(R.id.preview_video), owner.lifecycle, owner.lifecycleScope, {}, false, false, false, false, false)
        // The slider must exist before the next line registers it as the renderer's frame
        // listener, and renderer must not be null at that point.
        audio.slider = MediaSlider(slider, audio.player)
        audio.renderer!!.renderListener = audio.slider
        audioController = audio
        val showState = PreviewStateContinuation(PreviewHolder({ ErrorReporter.DEFAULT }, audio),
            view.findViewById<LoadingAnimationView>(R.id.preview_loading), slider, null, 0)
        // Collected in the view's lifecycle scope, so the state updates stop when the view is
        // destroyed.
        audio.previewState.onEach { showState.invoke(it, null) }.launchIn(owner.lifecycleScope)
        title.setOnClickListener {
            sheetOpen = !sheetOpen
            sheet.isVisible = sheetOpen
        }
        view.setOnClickListener(PreviewClickListener(this, view, title, sheet, image, 0))
    }

    /**
     * Closes the sheet and opens the wallpaper in the theme editor, which crops it and applies it
     * with the theme in its colours.
     */
    fun applyWallpaper(container: ConstraintLayout, title: View, sheet: NestedScrollView, image: ImageView) {
        // Cleared before leaving, so that after returning a tap goes to the audio branch instead
        // of applying the wallpaper again.
        sheetOpen = false
        sheet.visibility = View.GONE
        startActivity(Intent(container.context, ThemeEditorActivity::class.java).setData(requireActivity().intent.data))
    }
}

/*
 * Drives the wallpaper preview activity and its sheet fragment under Robolectric. open writes a
 * small PNG wallpaper and a text file posing as the video, starts the activity, and waits until
 * playback has failed, so later state changes never race the player. The tests then set the audio
 * controller's preview state by hand and idle the main looper so the views follow it. Loading
 * shows the spinner, while ready hides it, shows the slider and plays with audio focus. A tap on
 * the preview stops playback while the sheet is closed and opens the theme editor while it is
 * open. The second test covers a refused focus abandon and the row-by-row copy of frame pixels
 * into a bitmap.
 */
package app.core

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PixelFormat
import android.media.AudioManager
import android.media.Image
import android.net.Uri
import android.os.Looper
import android.view.View
import dralalio.launcher.R
import dralalio.launcher.theming.WallpaperPreviewActivity
import dralalio.launcher.theming.editor.ThemeEditorActivity
import java.io.File
import java.nio.ByteBuffer
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAudioManager
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PreviewSheetTest {
    /**
     * A getter, so every access reads the application of the current Robolectric environment.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val wallpaper get() = Uri.fromFile(File(app.cacheDir, "wallpaper.png"))

    /**
     * Runs the main-looper tasks due within the next 100 ms of the paused clock, which lets posted
     * state updates reach the views.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** Opens the preview of a wallpaper whose "video" is not one, and waits until playing it fails. */
    private fun open(): Pair<WallpaperPreviewActivity, PreviewSheetController> {
        // A 4x8 bitmap saved as PNG at the file the wallpaper URI points to.
        File(app.cacheDir, "wallpaper.png").outputStream().use { Bitmap.createBitmap(4, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val video = File(app.cacheDir, "video.mp4").apply { writeText("not a video") }
        val intent = Intent(app, WallpaperPreviewActivity::class.java).setData(wallpaper).putExtra("video", Uri.fromFile(video).toString())
        val activity = Robolectric.buildActivity(WallpaperPreviewActivity::class.java, intent).setup().get()
        // Waiting for this log line means the player has finished its attempt before any test
        // touches the preview state.
        waitFor(Duration.ofMillis(100)) { ShadowLog.getLogsForTag("Launcher").any { it.msg == "Failed to play video" } }
        // The sheet controller is taken as the activity's first fragment; the cast fails if
        // another fragment is added before it.
        return activity to activity.supportFragmentManager.fragments[0] as PreviewSheetController
    }

    @Test
    fun statesShowLoadingAndSliderAndClicksStopTheSoundOrApply() {
        val (activity, controller) = open()
        val loading = activity.findViewById<View>(R.id.preview_loading)
        val slider = activity.findViewById<View>(R.id.preview_slider)
        val sheet = activity.findViewById<View>(R.id.preview_sheet)
        // The failure is logged together with its throwable, not only as a message.
        assertTrue(ShadowLog.getLogsForTag("Launcher").any { it.msg == "Failed to play video" && it.throwable != null })
        // After the failed play, the slider stays hidden.
        assertEquals(View.INVISIBLE, slider.visibility)

        // The preview states are set directly on the controller; each idle lets the observers
        // apply them to the views.
        val audio = controller.audioController
        audio.previewState.value = LoadingState
        idle()
        assertEquals(View.VISIBLE, loading.visibility)
        audio.previewState.value = ReadyState
        idle()
        assertEquals(View.GONE, loading.visibility)
        assertEquals(View.VISIBLE, slider.visibility)
        assertTrue(audio.player.playWhenReady)
        // Ready requests audio focus; the request object is kept here to compare with the one
        // later abandoned.
        val focus = audio.audioFocusRequest
        assertNotNull(focus)

        // With the sheet closed, a tap stops the video and gives up its audio focus.
        val preview = activity.findViewById<View>(R.id.preview_image).parent as View
        preview.performClick()
        assertEquals(View.INVISIBLE, slider.visibility)
        assertFalse(audio.player.playWhenReady)
        assertNull(audio.focusRequest)
        // assertSame proves that the very request obtained at ready was the one passed to
        // abandonAudioFocusRequest.
        assertSame(focus, shadowOf(app.getSystemService(AudioManager::class.java)).lastAbandonedAudioFocusRequest)

        // With the sheet open, it opens the wallpaper in the theme editor to apply it.
        activity.findViewById<View>(R.id.preview_title).performClick()
        // Clicking the title opens the sheet, which changes what the next tap on the preview does.
        assertEquals(View.VISIBLE, sheet.visibility)
        preview.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ThemeEditorActivity::class.java.name, started.component!!.className)
        assertEquals(wallpaper, started.data)
        // Starting the editor also closes the sheet.
        assertEquals(View.GONE, sheet.visibility)
    }

    @Test
    @Config(shadows = [RefusingAudioManager::class])
    fun refusedAbandonKeepsFocusAndFramesKeepTheirPixelOrder() {
        val (activity, controller) = open()
        controller.audioController.previewState.value = ReadyState
        idle()
        (activity.findViewById<View>(R.id.preview_image).parent as View).performClick()
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.preview_slider).visibility)
        // The shadow reports the abandon as failed, so the controller keeps its focus request even
        // though playback stopped.
        assertNotNull(controller.audioController.focusRequest)

        // Two rows of two RGBA pixels, each row padded to 12 bytes.
        val bytes = byteArrayOf(1, 2, 3, 4, 5, 6, 7, 8, 0, 0, 0, 0, 9, 10, 11, 12, 13, 14, 15, 16, 0, 0, 0, 0)
        // A row stride of 12 with a pixel stride of 4 leaves 4 padding bytes after each two-pixel
        // row. Bytes R,G,B,A become Color.argb(A,R,G,B), so 1,2,3,4 gives argb(4,1,2,3), and the
        // second row starts at byte 12 with 9,10,11,12.
        val bitmap = FrameSource(RgbaImage(ByteBuffer.wrap(bytes))).toBitmap()
        assertEquals(listOf(Color.argb(4, 1, 2, 3), Color.argb(8, 5, 6, 7), Color.argb(12, 9, 10, 11), Color.argb(16, 13, 14, 15)),
            listOf(bitmap.getPixel(0, 0), bitmap.getPixel(1, 0), bitmap.getPixel(0, 1), bitmap.getPixel(1, 1)))
    }

    /** An audio manager that refuses to give up focus. */
    @Implements(AudioManager::class)
    class RefusingAudioManager : ShadowAudioManager() {
        /**
         * Answering AUDIOFOCUS_REQUEST_FAILED makes every abandon call a refusal.
         */
        @Implementation
        override fun abandonAudioFocusRequest(request: android.media.AudioFocusRequest): Int = AudioManager.AUDIOFOCUS_REQUEST_FAILED
    }

    /** A 2x2 RGBA_8888 image over [bytes], 12 bytes a row. */
    private class RgbaImage(private val bytes: ByteBuffer) : Image() {
        /**
         * A single plane whose buffer is the whole byte array; the strides tell the reader where
         * each pixel and row begins.
         */
        private val plane = object : Plane() {
            override fun getRowStride() = 12
            override fun getPixelStride() = 4
            override fun getBuffer() = bytes
        }
        override fun getFormat() = PixelFormat.RGBA_8888
        override fun getWidth() = 2
        override fun getHeight() = 2
        override fun getTimestamp() = 0L
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        override fun getPlanes() = arrayOf(plane)
        override fun close() {}
    }
}

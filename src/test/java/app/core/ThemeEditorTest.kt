/*
 * Robolectric tests of the theme editor and its wallpaper crop view, rendered with native graphics
 * so that drawn frames can be compared. The helpers write a 400x200 two-colour PNG into the app
 * cache, open the editor on it and block until the fragment's wallpaper status leaves HIDDEN.
 * touch sends hand-timed motion events, and idle moves the main looper's clock so that springs can
 * settle.
 */
package app.core

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Looper
import android.os.Parcel
import android.view.MotionEvent
import android.view.View
import com.google.android.material.chip.Chip
import dralalio.launcher.R
import dralalio.launcher.theming.ThemeStore
import dralalio.launcher.theming.editor.ThemeEditorActivity
import dralalio.launcher.theming.editor.WallpaperCropView
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ThemeEditorTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val wallpaper get() = File(app.cacheDir, "wallpaper.png")

    /**
     * At 0 only tasks already due run; a positive value moves the looper clock on and runs the
     * delayed tasks that fall due within it.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))


    /** Opens the editor and waits until it has read the wallpaper or found it unavailable. */
    private fun open(intent: Intent = Intent(app, ThemeEditorActivity::class.java).setData(Uri.fromFile(wallpaper))): ActivityController<ThemeEditorActivity> {
        val controller = Robolectric.buildActivity(ThemeEditorActivity::class.java, intent).setup()
        val fragment = controller.get().supportFragmentManager.fragments[0] as ThemeEditorFragment
        waitFor { fragment.viewModel.state.status.value != WallpaperStatus.HIDDEN }
        return controller
    }

    /** A 400x200 wallpaper, red on the left half and blue on the right. */
    private fun writeWallpaper() = wallpaper.outputStream().use {
        // Pixel i sits in column i % 400, so columns 0–199 are red and 200–399 are blue; for
        // example, i = 450 is row 1, column 50, red.
        Bitmap.createBitmap(IntArray(400 * 200) { i -> if (i % 400 < 200) Color.RED else Color.BLUE }, 400, 200, Bitmap.Config.ARGB_8888)
            .compress(Bitmap.CompressFormat.PNG, 100, it)
    }

    /**
     * Needs a laid-out view, because createBitmap throws IllegalArgumentException when the width
     * or height is 0.
     */
    private fun frame(view: View) = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

    /**
     * All events share down time 0 and differ only in event time, so the caller sets the timing of
     * each gesture.
     */
    private fun touch(view: View, time: Long, action: Int, x: Float, y: Float) = view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0))

    @Test
    fun dragMovesTheWallpaperAndApplyGivesItsCrop() {
        writeWallpaper()
        val store = GlobalContext.get().get<ThemeStore>()
        val seed = getCachedResult(store).seedColor
        // Shared from the gallery: the picture is the stream of an ACTION_SEND that the editor answers as "Create theme".
        val share = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(wallpaper))
        // single() fails unless exactly one activity of the app answers the share intent.
        val target = app.packageManager.queryIntentActivities(share, 0).single()
        assertEquals(app.getString(R.string.intent_label_create_theme), target.loadLabel(app.packageManager).toString())
        // setClassName makes the share explicit, so the editor gets the picture as EXTRA_STREAM
        // rather than as the intent data that open uses by default.
        val activity = open(share.setClassName(app, target.activityInfo.name)).get()
        val crop = activity.findViewById<WallpaperCropView>(R.id.wallpaper_crop_view)
        val chip = activity.findViewById<Chip>(R.id.wallpaper_status_chip)
        assertEquals(activity.getString(R.string.wallpaper_drag_zoom_hint), chip.text.toString())
        assertEquals(View.VISIBLE, chip.visibility)

        // Drag 60px right and down, then hold still before lifting: no fling.
        val before = frame(crop)
        val x = crop.width / 2f
        val y = crop.height / 2f
        touch(crop, 0, MotionEvent.ACTION_DOWN, x, y)
        touch(crop, 100, MotionEvent.ACTION_MOVE, x + 60, y + 60)
        touch(crop, 400, MotionEvent.ACTION_MOVE, x + 60, y + 60)
        touch(crop, 500, MotionEvent.ACTION_UP, x + 60, y + 60)
        // The offset moves against the drag: 60 px right and down gives (-60, -60).
        assertEquals(PointF(-60f, -60f), crop.offset)
        assertFalse(before.sameAs(frame(crop)))
        // The wallpaper fills the height, so the vertical drag springs back.
        idle(2000)
        assertEquals(-60f, crop.offset.x, 0f)
        assertEquals(0f, crop.offset.y, 0f)

        val analytics = Analytics.Companion
        // Every test shares the event list, so it is emptied to count only this apply.
        analytics.events.clear()
        activity.findViewById<View>(R.id.theme_editor_apply).performClick()
        // Loading shows and the activity finishes at once on the click, but the analytics event
        // comes later, hence the wait below.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.theme_editor_loading).visibility)
        assertEquals(View.GONE, chip.visibility)
        assertTrue(activity.isFinishing)
        // The crop is the visible part of the wallpaper: all its height, its centre 60px of view left.
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // Worked example: if the view shows the 200 px high wallpaper 400 px tall, scale is 2. A
        // 300 px wide view then gives half = 75, and 60 view px are 30 wallpaper px, so the crop
        // centre is 200 - 30 = 170 and the expected rectangle is (95, 0, 245, 200).
        val scale = crop.viewBounds.height() / 200
        val half = crop.viewBounds.width() / scale / 2
        val expected = Rect().also(RectF(200 - 60 / scale - half, 0f, 200 - 60 / scale + half, 200f)::round)
        assertEquals(expected, result.resultIntent.getParcelableExtra<Rect>("crop"))
        waitFor { "theme_applied" in analytics.events }
        assertTrue("theme_applied" in analytics.events)
        assertTrue(getCachedResult(store).seedColor != seed) // the colour of the crop
    }

    @Test
    fun anUnavailableWallpaperIsWaitedForBeforeApplying() {
        wallpaper.delete()
        val controller = open()
        val activity = controller.get()
        val chip = activity.findViewById<Chip>(R.id.wallpaper_status_chip)
        assertEquals(activity.getString(R.string.wallpaper_unavailable_hint), chip.text.toString())
        chip.performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)

        val loading = activity.findViewById<View>(R.id.theme_editor_loading)
        activity.findViewById<View>(R.id.theme_editor_apply).performClick()
        assertEquals(View.GONE, loading.visibility)

        writeWallpaper()
        // Cycling through stop and start lets the editor find the newly written file; the earlier
        // apply then goes ahead without a second click.
        controller.pause().stop().start()
        waitFor { loading.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, loading.visibility)
        assertEquals(View.GONE, chip.visibility)
    }

    @Test
    fun cropViewRules() {
        val view = WallpaperCropView(app, null)
        assertThrows(IllegalArgumentException::class.java) { view.setBitmap(Bitmap.createBitmap(2, 3, Bitmap.Config.ARGB_8888)) }
        assertThrows(IllegalArgumentException::class.java) { view.setBackdropOverlayAlpha(Float.NaN) }

        // Content 1000x2000 in a 500x800 view fits by width at 0.5, with 100px to drag up and down.
        view.layout(0, 0, 500, 800)
        // Fit scale is 500 / 1000 = 0.5. The scaled height of 1000 exceeds the 800 px view by 200,
        // split as -100..100, and the scaled width equals the view, so there is no horizontal
        // drag.
        view.setBitmap(Bitmap.createBitmap(1002, 2002, Bitmap.Config.ARGB_8888))
        assertEquals(RectF(0f, -100f, 0f, 100f), view.dragLimits)
        assertEquals(0.5f, FloatArray(9).also(view.matrix::getValues)[0])
        WallpaperCropView.applyScale(view, 100f, false)
        assertEquals(4f, view.scale)

        view.offset.set(10f, -4f)
        // The offset is reset between writing and restoring, so the assertions prove the restore;
        // setDataPosition(0) rewinds the parcel before it is read.
        val parcel = Parcel.obtain()
        parcel.writeParcelable(view.onSaveInstanceState(), 0)
        parcel.setDataPosition(0)
        view.offset.set(0f, 0f)
        view.onRestoreInstanceState(parcel.readParcelable(SavedState::class.java.classLoader))
        assertEquals(PointF(10f, -4f), view.offset)
        assertEquals(4f, view.scale)
    }
}

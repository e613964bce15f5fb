/*
 * Robolectric tests of the wallpaper collection screen. open passes the sections list as an extra,
 * or none for null. idle moves the main looper on by two seconds so that scrolls and animations
 * finish, and texts flattens a view tree into its visible strings, with "icon" for each image. One
 * test opens on a section and exercises selection; the other covers the intro panel and the hint
 * sheet.
 */
package app.core

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import dralalio.launcher.R
import dralalio.launcher.theming.wallpapers.WallpaperCollectionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WallpaperCollectionTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun open(sections: ArrayList<String>?) = Robolectric.buildActivity(WallpaperCollectionActivity::class.java,
        Intent(app, WallpaperCollectionActivity::class.java).putStringArrayListExtra("sections", sections)).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /**
     * Walks the tree depth-first in child order: a ViewGroup yields its children's lists, a
     * TextView its non-empty text, and an ImageView with a drawable "icon"; other views give
     * nothing.
     */
    private fun texts(view: View): List<String> = if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString()?.ifEmpty { null }) +
            listOfNotNull((view as? ImageView)?.drawable?.let { "icon" })

    @Test
    fun scrollsToTheSectionItIsOpenedForAndDeselectsAll() {
        val activity = open(arrayListOf("SPACE"))
        idle()
        val grid = activity.wallpaperList.layoutManager as GridLayoutManager
        assertTrue(grid.findLastVisibleItemPosition() >= 30) // the SPACE header's position
        assertEquals(1f, activity.headerLayout.targetPosition) // expanding
        val list = activity.wallpaperList
        // Picks the first visible position whose selection item contains a slash, as "SPACE/2"
        // does and "SPACE" does not; first() throws if none does.
        val cell = (grid.findFirstVisibleItemPosition()..grid.findLastVisibleItemPosition()).first { '/' in activity.selectionPanel.items[it] as String }
        list.findViewHolderForAdapterPosition(cell)!!.itemView.performClick()
        idle() // the change animation ends on the selected look
        // The clicked cell's selected look is half alpha.
        assertEquals(.5f, list.findViewHolderForAdapterPosition(cell)!!.itemView.alpha)
        listOf("NATURE/1", "SPACE/2").forEach { activity.selectionPanel.setSelected(it, true) }
        activity.findViewById<View>(R.id.deselect_all).performClick()
        assertTrue(activity.selectionPanel.selected.isEmpty())
    }

    @Test
    fun opensTheIntroOnceAndShowsTheHintSheet() {
        val activity = open(null)
        val intro = activity.findViewById<View>(R.id.intro)
        activity.findViewById<View>(R.id.intro_button).performClick()
        assertEquals(View.VISIBLE, intro.visibility)
        intro.performClick()
        // A second press after the intro was dismissed leaves it hidden, so the intro opens only
        // once.
        activity.findViewById<View>(R.id.intro_button).performClick()
        assertEquals(View.GONE, intro.visibility)

        activity.findViewById<View>(R.id.hint_button).performClick()
        idle()
        val sheet = ShadowDialog.getLatestDialog() as OnboardingDialog
        // The order follows the traversal in texts, so each step's image comes just before its
        // caption.
        assertEquals(listOf("Missing a wallpaper?", "Use any picture of your own:", "icon", "Open the picture in your gallery",
            "icon", "Or find it with search", "icon", "Tap share", "icon", "Pick Launcher · Create theme", "Got it"), texts(sheet.window!!.decorView))
    }
}

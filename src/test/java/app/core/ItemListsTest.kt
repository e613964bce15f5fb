/*
 * Exercises the launcher's list and item helpers: copying text from a sheet, reading shortcuts
 * back through LauncherApps, building sectioned lists, click handling, colour grids and applying a
 * selection. The shortcuts helper publishes one dynamic shortcut to Robolectric's LauncherApps
 * shadow and reads it back through the Koin-provided repository, and the caller's callback decides
 * how the icon is set. The selection test sets fields on the Koin-provided PrimaryHandle directly,
 * then triggers its bar and reads what reached the listener.
 */
package app.core

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.pm.LauncherApps
import android.content.pm.ShortcutInfo
import android.graphics.Bitmap
import android.graphics.Color.BLUE
import android.graphics.Color.GREEN
import android.graphics.Color.RED
import android.graphics.drawable.Icon
import android.os.Process
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dralalio.launcher.R
import dralalio.launcher.ui.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class ItemListsTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The callback's result is ignored because it only configures the builder; an empty lambda
     * leaves the shortcut without an icon.
     */
    private fun shortcuts(icon: (ShortcutInfo.Builder) -> Any?): List<LauncherShortcut> {
        shadowOf(app.getSystemService(LauncherApps::class.java)).addDynamicShortcut(ShortcutInfo.Builder(app, "s1").setShortLabel("Mail")
            .setLongLabel("New mail").setRank(2).setActivity(ComponentName(app, HomeActivity::class.java)).also { icon(it) }.build())
        return GlobalContext.get().get<ShortcutRepository>().shortcuts(app.packageName, Process.myUserHandle())
    }

    @Test
    fun copyPutsTheTextOnTheClipboard() {
        val sheet = UiHelper(Robolectric.buildActivity(HomeActivity::class.java).setup().get())
        sheet.addCopyText("id-42")
        val found = ArrayList<View>()
        // findViewsWithText matches on content, so the copy row is found by the text it shows
        // rather than by an id.
        OnboardingDialog(sheet, null).apply { show() }.window!!.decorView.findViewsWithText(found, "id-42", View.FIND_VIEWS_WITH_TEXT)
        found[0].performClick()
        assertEquals("id-42", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        assertEquals(app.getString(R.string.dialog_debug_copied_text_confirmation), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun shortcutReadsBackFromLauncherApps() {
        val shortcut = shortcuts { it.setIcon(Icon.createWithBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))) }.single()
        // The shortcut has no categories, belongs to the current user, whose serial number is 0
        // here, and logs as its long label.
        assertEquals(listOf("s1", emptySet<Any>(), 0L, "New mail"),
            listOf(shortcut.id, shortcut.categories, shortcut.userSerialNumber, shortcut.loggableString))
        assertNotNull(shortcut.loadIcon(160))
    }

    @Test
    fun listsBuildSectionsClickBindGridsAndApplyASelection() {
        // Three distinct anonymous keys, so sections are told apart only by identity.
        val (a, b, c) = List(3) { object : SectionKey {} }
        val list = SectionedItemBuilder()
        listOf(a, a, b, b, c, c).forEach { s -> list.addItemWithSection { s } }
        // Each new key puts a header before its first item, so three pairs of items give headers
        // at 0, 3 and 6 in a list of nine.
        assertEquals(listOf(0, 3, 6), list.items.indices.filter { list.items[it] is SectionHeader })
        // Each section entry points at the first item after its header.
        assertEquals(listOf(1, 4, 7), list.getSections().map { (it as SectionEntry).index })

        val opened = ArrayList<ItemKey>()
        var handled = 0
        val item = ClickableItem({ opened += it }, null, 48, true, { handled++ }, 0x11)
        val view = View(app)
        // The lambda given to onClick fails the test if invoked, so a plain click must not reach
        // it, while handleTap runs its runnable at once.
        item.onClick({ _, _ -> fail() }, ItemViewHolder(view), view)
        item.handleTap({ it.run() }, ItemViewHolder(view), view)
        // Together the two calls ran the handler once and opened one key.
        assertEquals(listOf(1, ItemKey(0, 47)), listOf(handled) + opened)

        val grids = LayoutInflater.from(app).inflate(R.layout.color_grids, null)
        val holder = ColorHolder(RED)
        val picked = ArrayList<Int>()
        GridColorBinder(arrayListOf(RED, BLUE), arrayListOf(GREEN), LinkedHashMap<Any, Any>(), ArrayList<Any>(), 4, { picked += it }, ColorGridConfig(48))
            .bind(holder, grids)
        assertEquals(3, grids.findViewById<ViewGroup>(R.id.grid_wallpaper_system_colors).childCount) // its flow and two swatches
        grids.findViewById<ViewGroup>(R.id.grid_static_colors).getChildAt(1).performClick()
        // The pick reaches the callback and is also stored on the holder, which started as RED.
        assertEquals(listOf(GREEN, GREEN), picked + holder.color)

        val handle = GlobalContext.get().get<PrimaryHandle>()
        // The group at key 1 holds the clickable item and a plain entry, and the applied keys
        // below are derived from this setup.
        handle.registry = ItemRegistry().apply { groups[1] = ItemGroup(0x2000005).apply { entries += item; entries += ListEntry() } }
        handle.selectedIds += 0L
        var applied = listOf<Any?>()
        handle.listener = SelectionListener { ids, keys -> applied = ids + keys }
        handle.selectionBar = SelectionBar(app, handle)
        // Clicking the bar's content passes the selected ids and keys to the listener and then
        // empties the selection.
        handle.selectionBar.contentView.performClick()
        assertEquals(listOf(0L, ItemKey(5, 2), true), applied + handle.selectedIds.isEmpty())
    }

    @Test
    fun aRepeatedSectionThrowsAndAFailedIconIsNull() {
        val list = SectionedItemBuilder()
        val (a, b) = List(2) { object : SectionKey {} }
        listOf(a, b).forEach { s -> list.addItemWithSection { s } }
        // A key that already had a section is refused once a different key has come after it.
        assertThrows(IllegalStateException::class.java) { list.addItemWithSection { a } }
        val shortcut = shortcuts { }.single()
        // An icon file, which LauncherApps refuses to a launcher that is not the default one.
        ReflectionHelpers.callInstanceMethod<Any>((shortcut as ShortcutItem).shortcutInfo, "addFlags", ReflectionHelpers.ClassParameter.from(Int::class.java, 8))
        // Every call on the LauncherApps binder now throws SecurityException, which loadIcon must
        // turn into null instead of letting it escape.
        ReflectionHelpers.setField(app.getSystemService(LauncherApps::class.java), "mService", Proxy.newProxyInstance(javaClass.classLoader,
            arrayOf(Class.forName("android.content.pm.ILauncherApps"))) { _, _, _ -> throw SecurityException() })
        assertNull(shortcut.loadIcon(160))
    }
}

/*
 * Covers the settings screen reached from home: its help links, Pro badges, listener bookkeeping,
 * the server-error dialog and the at-a-glance row. rows reads the recycler's laid-out children as
 * TextViews, and badged reports whether a row's text begins with a ScaledImageSpan. url takes the
 * data of the next started intent. The first test counts SharedPreferences listeners by reflection
 * to check that the screen adds five and removes them on destroy, and that a Pro purchase drops
 * the badge. The second test checks the dialog's help button and that the at-a-glance row either
 * launches from its own bounds or shows a toast.
 */
package app.core

import android.content.ComponentName
import android.content.SharedPreferences
import android.os.Looper
import android.text.Spanned
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.android.billingclient.api.BillingStore
import dralalio.launcher.R
import dralalio.launcher.ataglance.AtAGlanceStylesActivity
import dralalio.launcher.settings.SettingsActivity
import dralalio.launcher.ui.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private fun rows(a: SettingsActivity) = a.view.recyclerView.let { list -> List(list.childCount) { list.getChildAt(it) as TextView } }

    /**
     * Only the first character is searched for the span, and text that isn't Spanned counts as
     * unbadged.
     */
    private fun badged(a: SettingsActivity) = rows(a).map { (it.text as? Spanned)?.getSpans(0, 1, ScaledImageSpan::class.java)?.size == 1 }

    private fun url(a: SettingsActivity) = shadowOf(a).nextStartedActivity.dataString

    /**
     * Empties the billing store after each test so a purchase never carries over.
     */
    @After
    fun clear() = BillingStore.clear()

    @Test
    fun homeOpensSettingsWhosePreferencesOpenTheirHelpAndUnregisterOnLeaving() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // A long press on home starts settings; that started intent is then used to build the
        // settings activity.
        home.window.decorView.performLongClick()
        val prefs = GlobalContext.get().get<SharedPreferences>()
        // Reads the private mListeners map of the framework SharedPreferences implementation,
        // which ties this test to that field name.
        val listeners = prefs.javaClass.getDeclaredField("mListeners").apply { isAccessible = true }.get(prefs) as Map<*, *>
        val before = listeners.size
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        val a = settings.get()
        assertEquals(before + 5, listeners.size)
        // With nothing bought, only the fifth row carries the Pro badge.
        assertEquals(listOf(false, false, false, false, true, false), badged(a))
        val rows = rows(a)
        val help = "https://help.app.example/article/"
        assertEquals(listOf(help + "173-integrated-calculator", help + "102-launcher-not-staying-as-default", help + "194-fix-theme-wallpaper",
            a.getString(R.string.community_themes_link), help + "193-theme-sharing"), rows.take(5).map { it.performClick(); url(a) })
        // A long press on the third row opens the same help page as its click.
        rows[2].performLongClick()
        assertEquals(help + "194-fix-theme-wallpaper", url(a))

        settings.destroy()
        assertEquals(before, listeners.size)
        // Destroying the activity also detaches the recycler's adapter.
        assertNull(a.view.recyclerView.adapter)
        BillingStore.addPurchase("pro")
        // After the purchase, a fresh settings activity shows no badge on the fifth row.
        assertFalse(badged(Robolectric.buildActivity(SettingsActivity::class.java).setup().get())[4])
    }

    @Test
    fun serverErrorOpensItsHelpAndAtAGlanceStartsFromItsRowOrToasts() {
        val a = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val state = DialogState()
        ServerErrorDialog(a, state).show()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        // Idling runs the work posted after the click, including the dismissal checked below.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://help.app.example/article/144-server-not-reachable", url(a))
        assertFalse(state.dialog.isShowing)

        val row = rows(a)[5]
        row.performClick()
        val started = shadowOf(a).nextStartedActivity
        assertEquals(AtAGlanceStylesActivity::class.java.name, started.component!!.className)
        // The activity is started with source bounds equal to the row's on-screen rectangle.
        assertEquals(AnimatedSecondHandDrawable.boundsOnScreen(row), started.sourceBounds)
        shadowOf(a.packageManager).removeActivity(ComponentName(a, AtAGlanceStylesActivity::class.java))
        // checkActivities(true) makes starting an unresolvable activity throw, so the second click
        // takes the error path and shows a toast.
        shadowOf(a.application).checkActivities(true)
        row.performClick()
        assertEquals(a.getString(R.string.error_unknown), ShadowToast.getTextOfLatestToast())
    }
}

/*
 * Drives the home activity's first-start screen under Robolectric, from reaching its accept and
 * decline buttons to counting first-start analytics events and following the legal text's links.
 * Each test first calls the buttons helper, which idles the main looper so the screen's posted and
 * delayed steps run before the buttons are checked. Event counts are compared as differences
 * around an action, because the shared analytics list may already hold events from earlier steps.
 * The second test turns on power save before starting the screen.
 */
package app.core

import android.content.Intent
import android.os.Looper
import android.os.PowerManager
import android.text.Spanned
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.google.android.material.color.MaterialColors
import dralalio.launcher.R
import dralalio.launcher.ui.HomeActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class FirstStartFragmentTest {
    /** Starts the home on a first start and presses back at once (or lets a skipped video end), which goes straight to the buttons. */
    private fun buttons(back: Boolean = true): HomeActivity {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Idling runs what setup posted, so the screen is in place before back is pressed.
        shadowOf(Looper.getMainLooper()).idle()
        if (back) activity.onBackPressedDispatcher.onBackPressed()
        // Three seconds of fake time let the move to the buttons finish before they are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Fails early if either button is not on screen, so later clicks never land on a hidden
        // view.
        listOf(R.id.button_positive, R.id.button_negative).forEach { assertTrue(activity.findViewById<View>(it).isShown) }
        return activity
    }

    /** First-start events in the app's analytics (its static Companion field, which a Kotlin call chain can't name). */
    private val analytics = Analytics.Companion
    private fun tracked() = analytics.events.count { it.startsWith("FirstStartEvent") }

    @Test
    fun acceptTracksOnceAndDeclineFinishes() {
        val activity = buttons()
        val before = tracked()
        val accept = activity.findViewById<View>(R.id.button_positive)
        accept.performClick()
        // The repeated click checks that accepting is tracked once, as the before + 1 assertion
        // requires.
        accept.performClick()
        activity.findViewById<View>(R.id.button_negative).performClick()
        assertEquals(before + 1, tracked())
        val primary = MaterialColors.getColor(activity, R.attr.colorPrimary, 0)
        // The non-zero check rules out the 0 default that getColor returns when the attribute
        // cannot be resolved, so the last event must carry a real primary colour.
        assertTrue(primary != 0 && "primaryColor=$primary," in analytics.events.last())
        assertTrue(activity.isFinishing)
        // After idling, the finished activity must have dropped every fragment listener.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.fragmentListeners.listeners.isEmpty())
    }

    @Test
    @Config(qualifiers = "small")
    fun compactLayoutTogglesOptInAndLinksOpenTheirPages() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(PowerManager::class.java)).setIsPowerSaveMode(true) // skips the video
        val activity = buttons(back = false)
        // Clicking the whole row, not the box itself, must tick the opt-in checkbox.
        activity.findViewById<View>(R.id.analytics_opt_in_item).performClick()
        assertTrue(activity.findViewById<CheckBox>(R.id.analytics_opt_in_checkbox).isChecked)

        val legal = activity.findViewById<TextView>(R.id.legal_text)
        val text = legal.text as Spanned
        // Each link span is clicked and paired with its visible text and the data of the VIEW
        // intent it started, so a span opening the wrong page fails the set comparison.
        val links = text.getSpans(0, text.length, LinkSpan::class.java).map { span ->
            span.onClick(legal)
            text.substring(text.getSpanStart(span), text.getSpanEnd(span)) to
                shadowOf(activity).nextStartedActivity.let { assertEquals(Intent.ACTION_VIEW, it.action); it.dataString }
        }
        assertEquals(setOf("Privacy Policy" to "https://app.example/privacy/v2", "Terms of Service" to "https://app.example/terms/v2"), links.toSet())

        val before = tracked()
        activity.findViewById<View>(R.id.button_positive).performClick()
        // Accepting on this path must add no first-start event.
        assertEquals(before, tracked())
    }
}

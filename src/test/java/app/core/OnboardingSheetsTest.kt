/*
 * Runs the home activity through its onboarding tips: when they appear after the first-start
 * screen, how their buttons and closing mark them done in saved flags, which tips the device,
 * preference and purchase checks allow, and how each sheet item kind is laid out. A tip is found
 * as Robolectric's latest dialog and read by its first text, and tap clicks the parent of the row
 * whose text matches a string resource. Calling app.onCreate again starts a fresh Koin context
 * that reads the saved flags, acting as the next launch. Each action is followed by idling the
 * main looper, because sheets are shown through posted work.
 */
package app.core

import android.content.ContextWrapper
import android.os.Looper
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import com.android.billingclient.api.BillingStore
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.switchmaterial.SwitchMaterial
import dralalio.launcher.LauncherApp
import dralalio.launcher.R
import dralalio.launcher.purchase.ui.PurchaseProActivity
import dralalio.launcher.theming.wallpapers.WallpaperCollectionActivity
import dralalio.launcher.ui.HomeActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OnboardingSheetsTest {
    private val app = RuntimeEnvironment.getApplication() as LauncherApp
    /**
     * Fetched from the current Koin context on each use, because app.onCreate replaces that
     * context partway through a test.
     */
    private val prefs get() = GlobalContext.get().get<android.content.SharedPreferences>()

    private fun startHome(): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get().also { idle() }

    /**
     * Commits synchronously, so the home started next reads the flag.
     */
    private fun firstStartDone() = prefs.edit().putBoolean("dralalio.launcher.key.FIRST_START_DONE", true).commit()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Flattens a view tree depth-first, each parent before its children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else listOf()

    private fun texts(view: View) = views(view).mapNotNull { (it as? TextView)?.text?.toString() }.filter { it.isNotEmpty() }

    private fun tip() = ShadowDialog.getLatestDialog() as OnboardingDialog

    /**
     * Null once the latest tip is no longer showing; otherwise the first non-empty text in its
     * window.
     */
    private fun shownMessage() = tip().let { if (it.isShowing) texts(it.window!!.decorView)[0] else null }

    private fun tap(text: Int) {
        (views(tip().window!!.decorView).first { it is TextView && it.text == app.getText(text) }.parent as View).performClick()
        idle()
    }

    @Test
    fun tipsShowAfterAcceptOnTheCurrentHomeAndTheirButtonsMarkThemDone() {
        val first = Robolectric.buildActivity(HomeActivity::class.java).setup()
        idle()
        assertNull(ShadowDialog.getLatestDialog()) // none over the welcome screen
        first.get().onBackPressedDispatcher.onBackPressed()
        // Back and three seconds of fake time reach the accept button, as on the first-start
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        first.get().findViewById<View>(R.id.button_positive).performClick()
        idle()
        assertEquals(app.getString(R.string.onboarding_bundle_v2), shownMessage())
        assertTrue(texts(tip().window!!.decorView).contains(app.getString(R.string.onboarding_button_see_tips)))
        assertTrue(views(tip().window!!.decorView).any { it is ImageView && it.drawable != null })
        // The activity is recreated, and the check below requires the next tip's context chain to
        // contain the new instance.
        val home = first.recreate().get()
        tap(R.string.onboarding_button_see_tips)
        // Only bit 64 is checked here, after the see-tips button was tapped.
        assertEquals(64L, prefs.getLong("dralalio.launcher.key.ONBOARDING_FLAGS", 0) and 64L)
        assertEquals(app.getString(R.string.theme_tip_title_v2), shownMessage())
        assertTrue(generateSequence(tip().context) { (it as? ContextWrapper)?.baseContext }.contains(home))

        app.onCreate() // the next start: a new Koin context reads the saved flags
        startHome()
        assertEquals(app.getString(R.string.theme_tip_title_v2), shownMessage())
        tip().cancel() // closing the sheet marks the tip done too
        idle()
        assertEquals(app.getString(R.string.quick_lock_accessibility_onboarding_message_v2), shownMessage())
        tap(R.string.button_learn_more)
        // After accepting, seeing tips, closing the theme tip and tapping learn more, the saved
        // flags must equal exactly this union.
        assertEquals(1550265L or 64L or 524288L or 2097152L, prefs.getLong("dralalio.launcher.key.ONBOARDING_FLAGS", 0))
        assertNull(shownMessage())
    }

    @Test
    fun themeAndProTipsOpenTheirScreens() {
        firstStartDone()
        val home = startHome()
        tip().cancel()
        idle()
        tap(R.string.theme_tip_button_v2)
        // The theme tip's button starts the wallpaper collection screen.
        assertEquals(WallpaperCollectionActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        // The recorded pro purchase makes the pro bundle tip show after the restart, and clearing
        // the store afterwards keeps it empty for other tests.
        BillingStore.addPurchase("pro")
        app.onCreate()
        val pro = startHome()
        assertEquals(app.getString(R.string.pro_bundle), shownMessage())
        tap(R.string.pro_bundle_button_v2)
        assertEquals(PurchaseProActivity::class.java.name, shadowOf(pro).nextStartedActivity.component!!.className)
        BillingStore.clear()
    }

    @Test
    fun gatesTipsOnPreferencesDeviceAndLicence() {
        // This preference, manufacturer and version each let one more tip into the sequence below.
        app.getSharedPreferences(app.packageName + "_preferences", 0).edit().putBoolean("allow_wellbeing_opt_in_prompt", true).commit()
        ShadowBuild.setManufacturer("Xiaomi")
        ShadowBuild.setVersionIncremental("V12.5.1")
        firstStartDone()
        startHome()
        // Closes each shown tip until none is left and collects their messages in order.
        val shown = generateSequence { shownMessage()?.also { tip().cancel(); idle() } }.toList()
        assertEquals(listOf(R.string.onboarding_bundle_v2, R.string.wellbeing_research_opt_in,
            R.string.dialog_xiaomi_gesture_navigation_summary, R.string.theme_tip_title_v2,
            R.string.quick_lock_accessibility_onboarding_message_v2).map { app.getString(it) }, shown)

        val flags = GlobalContext.get().get<OnboardingFlags>()
        flags.setFlag(false, 8192L)
        assertEquals(false, flags.isFlagEnabled(OnboardingType.PRO_ONBOARDING_ENABLE_MEDIA_SECTION)) // no Pro
        // A value that maps to no flag type raises SwitchCaseException.
        assertThrows(dralalio.launcher.util.SwitchCaseException::class.java) { flags.findFlagType(3L) }
        // The flags object must see the same FeatureContext as the global Koin context.
        assertTrue(flags.getKoin().featureContext === GlobalContext.get().get<FeatureContext>())
    }

    @Test
    fun showsEachItemKindInItsLayout() {
        val sheet = UiHelper(startHome())
        SheetDialogs.setMessage(sheet, "Pick one", 0)
        SheetDialogs.addCustomItem(sheet, 1, "Switch", null, null, null, true, 4)
        SheetDialogs.addCheckItem(sheet, 2, "Radio A", null, null, null, null, true, true, null, null, 0)
        SheetDialogs.addCheckItem(sheet, 3, "Radio B", null, null, null, null, false, true, null, null, 0)
        SheetDialogs.addLinkItem(sheet, 4, "Link", "https://app.example", null, 0)
        SheetDialogs.addActionItem(sheet, 5, "Step", null, sheet.getIconStyle(R.drawable.ic_ip_act_info), null, false, 0)
        SheetDialogs.addMessageItem(sheet, "Note", true, 0)
        SheetDialogs.addTextItem(sheet, "Plain")
        SheetDialogs.addSpacer(sheet)
        SheetDialogs.addTextInput(sheet, "Name", "Ann", null, 10, InputType.TYPE_CLASS_TEXT, null, null, null, null, 0)
        SheetDialogs.addCancelButton(sheet)
        OnboardingDialog(sheet, null).show()
        idle()

        val list = tip().findViewById<ViewGroup>(com.google.android.material.R.id.design_bottom_sheet)!!.getChildAt(0) as ViewGroup
        // Each row's indicator view gives its control class, and rows without one give null.
        val kinds = (0 until list.childCount).map { list.getChildAt(it).findViewById<View>(R.id.indicator)?.javaClass }
        // The expected classes follow the order in which the items were added.
        assertEquals(listOf(null, SwitchMaterial::class.java, MaterialRadioButton::class.java, MaterialRadioButton::class.java,
            MaterialCheckBox::class.java, null, null, null, null, null, null), kinds)
        // The link row shows both its label and its URL, and the text input shows Ann but not
        // Name.
        assertEquals(listOf("Pick one", "Switch", "Radio A", "Radio B", "Link", "https://app.example", "Step", "Note", "Plain", "Ann", "Cancel"),
            texts(list))
        // Clicking Radio B checks it and unchecks Radio A.
        list.getChildAt(3).performClick()
        val radios = listOf(2, 3).map { list.getChildAt(it).findViewById<CompoundButton>(R.id.indicator).isChecked }
        assertEquals(listOf(false, true), radios)
    }

    @Test
    fun helpersRejectBadInput() {
        val config = GlobalContext.get().get<ConfigProvider>()
        config.preferences.edit().putString("ids", "1,x").putString("none", "").commit()
        // An entry that is not a number makes readIntList return null, while an empty string
        // returns the shared empty list.
        assertNull(SheetDialogs.readIntList(config, "ids"))
        assertTrue(SheetDialogs.readIntList(config, "none") === EmptyList.empty)

        val text = SheetDialogs.formatOrderDetails(OrderDetails(" ", "token", 0, "pro"))
        // A blank order id still prints as 128 upper-case hex digits, and time 0 prints as the
        // epoch in ISO form.
        assertTrue(text, Regex("order identifier: [0-9A-F]{128}\npurchase time: 1970-01-01T00:00:00Z\nproduct id: pro").matches(text))

        // A text input with this input type is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) {
            SheetDialogs.addTextInput(UiHelper(app), null, null, null, 0, InputType.TYPE_TEXT_FLAG_CAP_WORDS, null, null, null, null, 0)
        }
    }
}

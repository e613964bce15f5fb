/*
 * Checks the list of items the Pro purchase screen builds from preference flags and the billing
 * store's offer. open starts the activity and polls until its items list is filled, since it may
 * still be empty right after setup; all filters that list by item type. The first test uses the
 * default flags plus a review string and walks the fixed order: quoted review, five benefits, two
 * actions, a review header with eight reviews, an italic disclaimer, then the FAQ header and four
 * questions. It also checks that an action opens its help page. The second test flips the flags
 * and sets a local price for the short layout, and the third checks review translation under the
 * German locale.
 */
package app.core

import android.content.SharedPreferences
import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingStore
import dralalio.launcher.R
import dralalio.launcher.purchase.ui.PurchaseProActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class PurchaseProActivityTest {
    /**
     * A getter that fetches the shared preferences from the Koin container on each use.
     */
    private val prefs get() = GlobalContext.get().get<SharedPreferences>()

    private fun string(res: Int) = RuntimeEnvironment.getApplication().getString(res)

    private fun open(): PurchaseProActivity {
        val activity = Robolectric.buildActivity(PurchaseProActivity::class.java).setup().get()
        waitFor { activity.items.isNotEmpty() }
        return activity
    }

    private inline fun <reified T> PurchaseProActivity.all() = items.filterIsInstance<T>()

    @Test
    fun showsReviewBenefitsReviewsDisclaimerAndFaq() {
        prefs.edit().putString("purchase_screen_review", "Great").commit()
        val activity = open()
        val items = activity.items
        assertEquals("Launcher Pro", activity.findViewById<TextView>(R.id.title).text.toString())
        // The review preference is wrapped in typographic quotes and placed first in the list.
        assertEquals("“Great”", (items[0] as ReviewItem).text)
        val benefits = activity.all<BenefitItem>()
        assertEquals(5, benefits.size)
        assertEquals(string(R.string.purchase_pro_benefit_stay_organized_summary), benefits[3].summary.toString())
        assertEquals(listOf(string(R.string.story_of_pro), string(R.string.purchase_pro_button_all_features)), activity.all<ActionItem>().map { it.text })
        val header = items.indexOfFirst { it is SectionHeaderItem }
        assertEquals(string(R.string.purchase_pro_review_header), (items[header] as SectionHeaderItem).text)
        // The review header is followed by exactly eight review items; the disclaimer at header +
        // 9 and the FAQ header at header + 10 depend on that count.
        val reviews = items.subList(header + 1, header + 9).map { it as ReviewListItem }
        assertEquals(string(R.string.review_text_0), reviews[0].text)
        // Review icons differ by item: the second is a CompositeDrawable and the first is not.
        assertTrue(reviews[1].icon is CompositeDrawable && reviews[0].icon !is CompositeDrawable)
        // The disclaimer's text is only reachable through bind, so a throwaway TextView receives
        // it for the span check.
        val disclaimer = TextView(activity).also { (items[header + 9] as DisclaimerItem).bind(it) }.text as Spanned
        assertEquals(Typeface.ITALIC, disclaimer.getSpans(0, disclaimer.length, StyleSpan::class.java).single().style)
        assertEquals(Section.FAQ, (items[header + 10] as SectionHeaderItem).section)
        val faq = activity.all<FaqItem>()
        assertEquals(listOf(1, 2, 3, 4), faq.map { it.id })
        assertEquals(string(R.string.pro_faq_pro_expensive_question), faq[0].question)

        val list = activity.findViewById<RecyclerView>(R.id.list)
        // The adapter shows every built item, with none filtered out.
        assertEquals(items.size, list.adapter!!.itemCount)
        // The first action, the story of Pro, opens its page through a started intent.
        activity.all<ActionItem>()[0].listener.onClick(list)
        assertEquals("https://help.vendor.example/article/104-price-of-pro", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun flagsAndTheOfferDecideWhatShows() {
        // Short benefit texts, the guarantee and the overall rating are on; the FAQ, the story,
        // all features and the help sheet are off.
        prefs.edit().putBoolean("purchase_screen_use_short_benefits_text", true).putBoolean("purchase_screen_show_faq", false)
            .putBoolean("purchase_screen_show_satisfaction_guarantee", true).putBoolean("purchase_screen_show_story_of_pro", false)
            .putBoolean("purchase_screen_show_discover_all_features", false).putBoolean("purchase_screen_show_help_in_sheet", false)
            .putBoolean("purchase_screen_show_overall_rating", true).putString("purchase_screen_review", "Great").commit()
        // A price in another currency adds a final fair-price benefit whose summary compares it
        // with the US price.
        BillingStore.setPrice("pro", "INR", 349_000_000L)
        // The finally block empties the billing store even when an assertion fails, because this
        // class has no teardown.
        try {
            val activity = open()
            val benefits = activity.all<BenefitItem>()
            assertEquals(listOf(R.string.purchase_pro_benefit_themes_access_short, R.string.purchase_pro_benefit_customization_short,
                R.string.purchase_pro_benefit_productivity_tools_short, R.string.purchase_pro_benefit_support_short,
                R.string.purchase_satisfaction_guarantee_title).map(::string) + "Fair prices · \uD83C\uDDEE\uD83C\uDDF3",
                benefits.map { it.title.toString() })
            assertTrue(benefits.last().summary.toString().startsWith("Pro costs 34% of the US price here.\n"))
            // With the overall rating on, a header item with the rating text replaces the quoted
            // review at the top.
            assertEquals("Rated by more than 100,000 people", activity.all<PurchaseHeaderItem>().single().text)
            assertTrue(activity.all<ReviewItem>().isEmpty() && activity.all<SectionHeaderItem>().isEmpty() && activity.all<FaqItem>().isEmpty())
            val actions = activity.all<ActionItem>()
            // With the story, all-features and FAQ items off, only the common-questions action
            // remains, and it opens the help site's root.
            assertEquals(listOf(string(R.string.button_common_questions)), actions.map { it.text })
            actions[0].listener.onClick(activity.findViewById(R.id.list))
            assertEquals("https://help.vendor.example", shadowOf(activity).nextStartedActivity.dataString)
        } finally {
            BillingStore.clear()
        }
    }

    @Test
    @Config(qualifiers = "de")
    fun marksTranslatedReviews() {
        val reviews = open().all<ReviewListItem>()
        assertEquals("Mein Handy fühlt sich wieder ruhig an. (übersetzt)", reviews[0].text)
        // Under the German qualifier, all eight reviews carry the translated marker.
        assertEquals(8, reviews.count { it.text.endsWith("(übersetzt)") })
    }
}

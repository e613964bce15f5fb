/*
 * Assembles the item objects that fill the Pro purchase screen, returned as lists typed as Any.
 * buildPurchaseItems produces the main sequence: an optional review, then the rows from
 * buildBenefits, the rating or review header with a disclaimer, and the FAQ block. buildFairPrices
 * and buildReviews each build further rows on their own. Boolean flags read by name from
 * screenState.config decide which blocks appear. Some blocks show unless their flag is false and
 * others only when it is true, so an unset (null) flag means different things per block. Icons
 * load on Dispatchers.Default, so every builder suspends and must run in a coroutine.
 */
package app.core

import android.content.res.Configuration
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.annotation.DrawableRes
import dralalio.launcher.R
import dralalio.launcher.purchase.ui.PurchaseProActivity
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Responsible for building Pro purchase screen content.
 */
class PurchaseProContentBuilder(
    val activity: PurchaseProActivity,
    val showRatingDescription: Boolean,
    val screenState: ScreenState,
    val reviewSource: ReviewSource,
    val callbacks: IconCallbacks,
    val itemActions: ItemActions,
    scope: ScopeSource
) {

    val dispatcher = ScopeHolder(ScopeFactory(4, scope))

    /**
     * The algorithm is responsible for establishing the order of elements and decisions which blocks are shown on the
     * purchase screen.
     */
    suspend fun buildPurchaseItems(): List<Any> {
        val config = screenState.config
        return buildList<Any> {
            // The single review row is added only when showRatingDescription is false. The cast
            // requires reviewSource to be a ReviewSourceImpl, or it throws ClassCastException; a
            // null review adds nothing.
            if (!showRatingDescription) {
                val review = (reviewSource as ReviewSourceImpl).review
                if (review != null) {
                    val reviewItem = ReviewItem(activity, review)
                    add(reviewItem)
                }
            }

            // Benefits and their action rows sit after the optional review and before the reviews
            // block. Because buildBenefits suspends for each icon, this builder waits for all of
            // them before continuing.
            val benefits = buildBenefits()
            addAll(benefits)

            // Build a review header.
            val reviewHeader = activity.getString(R.string.purchase_pro_review_header)
            val reviewHeaderItem = SectionHeaderItem(Section.REVIEWS, reviewHeader)
            // Build overall rating description.
            val ratingItem = if (screenState.showOverallRating) {
                // NumberFormat uses the default locale, so the constant prints as "100,000" under
                // US English and as "100.000" under German grouping rules.
                val text = activity.getString(R.string.overall_rating_description_v2,
                    NumberFormat.getNumberInstance().format(OVERALL_RATING))
                PurchaseHeaderItem(text)
            } else {
                null
            }
            // Build a disclaimer.
            val disclaimerText = activity.getString(R.string.purchase_pro_review_disclaimer)
            // Appending with a span object marks exactly the newly added text, here the whole
            // disclaimer, as italic.
            val disclaimer = SpannableStringBuilder().append(disclaimerText, StyleSpan(Typeface.ITALIC), 0)
            val disclaimerItem = DisclaimerItem(Section.REVIEWS, 1, disclaimer)
            // The inner list always holds two rows, so the review block keeps the same size
            // whatever showOverallRating is.
            addAll(buildList<Any> {
                // The overall rating description replaces the review header when it is shown.
                add(ratingItem ?: reviewHeaderItem)
                add(disclaimerItem)
            })

            // Add FAQs.
            val showFaq = config.getFlag("purchase_screen_show_faq")
            // Only an explicit false hides the FAQ. Null or true gives a header plus four
            // questions numbered 1 to 4.
            addAll(if (showFaq == false) {
                emptyList()
            } else {
                buildList<Any> {
                    add(SectionHeaderItem(Section.FAQ, activity.getString(R.string.pro_faq_header)))
                    // Only an explicit true swaps the first question's wording. Both variants keep
                    // number 1, the same help link and the same button label.
                    if (config.getFlag("purchase_screen_faq_replace_price_item") == true) {
                        add(FaqItem(1,
                            activity.getString(R.string.pro_faq_why_charge_for_pro_question),
                            activity.getString(R.string.pro_faq_why_charge_for_pro_answer),
                            "https://help.vendor.example/article/104-price-of-pro",
                            activity.getString(R.string.button_learn_more)))
                    } else {
                        add(FaqItem(1,
                            activity.getString(R.string.pro_faq_pro_expensive_question),
                            activity.getString(R.string.pro_faq_pro_expensive_answer),
                            "https://help.vendor.example/article/104-price-of-pro",
                            activity.getString(R.string.button_learn_more)))
                    }
                    add(FaqItem(2,
                        activity.getString(R.string.pro_faq_cancel_question),
                        activity.getString(R.string.pro_faq_cancel_answer),
                        "https://support.google.com/googleplay/answer/7018481",
                        activity.getString(R.string.pro_faq_cancel_button)))
                    add(FaqItem(3,
                        activity.getString(R.string.pro_faq_purchase_failed_question),
                        activity.getString(R.string.pro_faq_purchase_failed_answer),
                        "https://support.google.com/googleplay/answer/1267137",
                        activity.getString(R.string.pro_faq_purchase_failed_action)))
                    add(FaqItem(4,
                        activity.getString(R.string.pro_faq_more_questions_question),
                        activity.getString(R.string.pro_faq_more_questions_answer),
                        "https://help.vendor.example",
                        activity.getString(R.string.pro_faq_more_questions_action)))
                }
            })
        }
    }

    /**
     * Loads the icon with the given resource id off the main thread.
     */
    suspend fun loadIcon(@DrawableRes resId: Int): Drawable = withContext(Dispatchers.Default) {
        // IconLoader.run() executes on the Default pool and its Drawable comes back to the
        // caller's context. Each call loads one icon, so buildBenefits loads its icons one after
        // another.
        IconLoader(activity, callbacks, resId).run()
    }

    /**
     * Builds the list of benefits and the action items below them.
     */
    suspend fun buildBenefits(): List<Any> {
        val config = screenState.config
        return buildList<Any> {
            // id grows by one per added row, so ids follow screen order from 0. Example: with
            // short texts on and every other flag unset, the four benefits get 0–3, the space 4,
            // story 5 and discover 6.
            var id = 0
            val section = Section.BENEFITS
            // Only an explicit true selects the four title-only benefits. Null or false gives five
            // benefits with summaries, including the folder item.
            if (config.getFlag("purchase_screen_use_short_benefits_text") == true) {
                // Add Themes benefit item.
                add(BenefitItem(activity, section, id++, loadIcon(R.drawable.ic_ip_act_brush), titleRes = R.string.purchase_pro_benefit_themes_access_short))
                // Add "Deep customization" benefit item.
                add(BenefitItem(activity, section, id++, loadIcon(R.drawable.ic_ip_act_suggestion), titleRes = R.string.purchase_pro_benefit_customization_short))
                // Add "Improve productivity" benefit item.
                add(BenefitItem(activity, section, id++, loadIcon(R.drawable.ic_ip_act_flash), titleRes = R.string.purchase_pro_benefit_productivity_tools_short))
                // Add "Support development" benefit item.
                add(BenefitItem(activity, section, id++, loadIcon(R.drawable.ic_ip_act_heart), titleRes = R.string.purchase_pro_benefit_support_short))
            } else {
                // Add Themes benefit item.
                add(BenefitItem(activity, section, id++, loadIcon(R.drawable.ic_ip_act_brush), titleRes = R.string.purchase_pro_benefit_themes_access, summaryRes = R.string.purchase_pro_benefit_themes_access_summary))
                // Add "Deep customization" benefit item.
                add(BenefitItem(activity, section, id++, loadIcon(R.drawable.ic_ip_act_suggestion), titleRes = R.string.purchase_pro_benefit_themes_customization, summaryRes = R.string.purchase_pro_benefit_themes_customization_summary))
                // Add "Improve productivity" benefit item.
                add(BenefitItem(activity, section, id++, loadIcon(R.drawable.ic_ip_act_flash), titleRes = R.string.purchase_pro_benefit_boost_your_productivity, summaryRes = R.string.purchase_pro_benefit_boost_your_productivity_summary))
                // Add "Stay organized" benefit item.
                add(BenefitItem(activity, section, id++, loadIcon(R.drawable.ic_ip_act_folder), titleRes = R.string.purchase_pro_benefit_stay_organized, summaryRes = R.string.purchase_pro_benefit_stay_organized_summary))
                // Add "Support development" benefit item.
                add(BenefitItem(activity, section, id++, loadIcon(R.drawable.ic_ip_act_heart), titleRes = R.string.purchase_pro_benefit_support_development_v2, summaryRes = R.string.purchase_pro_benefit_support_development_summary))
            }
            // Add satisfaction guarantee benefit item.
            val showGuarantee = config.getFlag("purchase_screen_show_satisfaction_guarantee")
            val hidden = showGuarantee != true // hide item unless explicitly enabled
            // A null flag leaves showGuarantee != true, so the guarantee row is skipped and
            // consumes no id.
            if (!hidden) {
                add(BenefitItem(activity, section, id++, loadIcon(R.drawable.ic_ip_act_smiley),
                    titleRes = R.string.purchase_satisfaction_guarantee_title,
                    summaryRes = R.string.purchase_satisfaction_guarantee_summary))
            }
            // Add space item unless no action item follows.
            val spaceHidden = config.getFlag("purchase_screen_show_story_of_pro") == false &&
                    config.getFlag("purchase_screen_show_discover_all_features") == false &&
                    (config.getFlag("purchase_screen_show_help_in_sheet") ?: true)
            // spaceHidden is true only when story and discover are both explicitly false and
            // help-in-sheet is null or true, which are exactly the cases where none of the three
            // action rows is added. Example: false, false, null hides the space; false, false,
            // false keeps it for the common questions row.
            if (!spaceHidden) {
                // Eight density-independent pixels converted to pixels and rounded: density 2.75
                // gives 22, density 1.5 gives 12.
                add(SpaceItem(id++, (activity.resources.displayMetrics.density * 8.0).roundToInt()))
            }
            // Add "The story of Pro" action item.
            if (config.getFlag("purchase_screen_show_story_of_pro") != false) {
                // Each action row's listener gets this builder and its own index: 0 here, 1 for
                // discover, 2 for common questions.
                add(ActionItem(id++, activity.getString(R.string.story_of_pro), R.drawable.ic_ip_cat_news,
                    ActionClickListener(this@PurchaseProContentBuilder, 0)))
            }
            // Add "Explore and discover" action item.
            if (config.getFlag("purchase_screen_show_discover_all_features") != false) {
                add(ActionItem(id++, activity.getString(R.string.purchase_pro_button_all_features), R.drawable.ic_ip_act_suggestion,
                    ActionClickListener(this@PurchaseProContentBuilder, 1)))
            }
            // Add "Common questions" action item.
            if (config.getFlag("purchase_screen_show_help_in_sheet") == false) {
                // Unlike the two rows above, this one appears only when its flag is explicitly
                // false. As the last row it uses id without incrementing.
                add(ActionItem(id, activity.getString(R.string.button_common_questions), R.drawable.ic_ip_act_help,
                    ActionClickListener(this@PurchaseProContentBuilder, 2)))
            }
        }
    }

    /**
     * Builds a fair price section. It returns a benefit item which shows the fair price for a user and a link to help on
     * the website.
     */
    suspend fun buildFairPrices(priceProvider: PriceProvider): Any? {
        val config = screenState.config
        val showFairPrices = config.getFlag("purchase_screen_show_fair_prices_item")
        // A null flag counts as visible; only an explicit false skips the item.
        val isItemInvisible = showFairPrices == false
        if (isItemInvisible) {
            // Early return.
            return null
        }
        // Null from getOffer, no offer part carrying a price key, or a currency code missing from
        // PriceLocalizationMap each make the whole item absent rather than a partial row. The
        // first non-null of first, second and third supplies the code.
        val offer = priceProvider.getOffer() ?: return null
        // Take the first available offer item.
        val priceCurrencyCode = (offer.first ?: offer.second ?: offer.third)?.price?.key ?: return null
        // Early return.
        val localizedPrice = PriceLocalizationMap.localizedPrices[priceCurrencyCode] ?: return null
        // Build summary text.
        val percentText = NumberFormat.getPercentInstance().let { format ->
            format.roundingMode = RoundingMode.FLOOR
            // FLOOR rounding never rounds the ratio up: 0.456 shows as "45%", and 0.999 as "99%"
            // rather than "100%".
            format.format(localizedPrice.priceRatio)
        }
        val summaryText = SpannableStringBuilder().apply {
            // The main text.
            append(activity.getString(R.string.purchase_pro_fair_prices_text, percentText))
            // Line feed.
            appendLine()
            // The link text.
            val start = length
            val learnMore = activity.getText(R.string.button_learn_more)
            // The append order must match the offsets below: "?" at start, the narrow no-break
            // space at start + 1, and the learn-more text from start + 2.
            append("?").append('\u202F').append(learnMore)
            // Link spannable item.
            val linkStart = start + 2 // skip "?" and the narrow no-break space
            // Example: with start = 40 and a ten-character learn-more text, the link covers 42 to
            // 52, while the icon span covers 40 to 41, so the two spans never overlap.
            val linkEnd = linkStart + learnMore.length
            setSpan(ClickableSpanWrapper(UrlOpener(8, activity, "https://help.vendor.example/article/139-price-localization")),
                linkStart, linkEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // Image span replacing the "?" char.
            val drawable = activity.getDrawable(R.drawable.ic_unthemed_launch)
            val imageSpan = InlineIconSpan(drawable, 1.2f, true)
            // The image span covers only the single "?" placeholder at start, leaving the space
            // and the link text visible.
            setSpan(imageSpan, start, start + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // Build benefit item.
        val icon = loadIcon(R.drawable.ic_ip_act_hand_waving)
        // The country code is turned into a flag emoji made of regional indicator symbols.
        val title = activity.concatenate(R.string.concatenation_middot, R.string.purchase_pro_fair_prices_title,
            secondText = buildString {
                for (char in localizedPrice.countryCode.uppercase(Locale.ENGLISH)) {
                    // Each letter is shifted by 0x1F1A5: 'U' (0x55) becomes 0x1F1FA and 'S' (0x53)
                    // becomes 0x1F1F8. Uppercasing with Locale.ENGLISH keeps lowercase codes in
                    // the A–Z range whatever the device locale.
                    appendCodePoint(char.code + 0x1f1a5)
                }
            })
        // Int.MAX_VALUE as id keeps this row apart from the small counter ids, from 0 upward, that
        // buildBenefits assigns.
        return BenefitItem(activity, Section.BENEFITS, Int.MAX_VALUE, icon, title = title, summary = summaryText)
    }

    /**
     * Builds a list of reviews. English strings are used to tell which review texts are shown translated.
     */
    suspend fun buildReviews(): List<Any> {
        val avatarShape = AvatarShape.CIRCLE
        val isoLocale = Locale.ENGLISH
        // The copy comes from the activity's current configuration with only the locale changed,
        // so the activity's own resources keep their locale.
        val configuration = Configuration().apply { setTo(activity.resources.configuration); setLocale(isoLocale) }
        // localizedContext resolves strings in English for the translation check below.
        val localizedContext = LocalizedContext(activity, 0).apply { applyConfiguration(configuration) }
        // Reviews data array.
        val reviews = listOf(
            ReviewData(R.string.review_author_0, R.string.review_text_0, R.drawable.review_author_0, 0),
            ReviewData(R.string.review_author_5, R.string.review_text_5, R.drawable.quote_author_david_pierce, R.drawable.logo_the_verge),
            ReviewData(R.string.review_author_1, R.string.review_text_1, R.drawable.review_author_1, 0),
            ReviewData(R.string.review_author_2, R.string.review_text_2, R.drawable.review_author_2, 0),
            ReviewData(R.string.review_author_7, R.string.review_text_7, R.drawable.quote_author_lewis_hilsenteger, R.drawable.logo_unbox_therapy),
            ReviewData(R.string.review_author_3, R.string.review_text_3, R.drawable.review_author_3, 0),
            ReviewData(R.string.review_author_6, R.string.review_text_6, R.drawable.quote_author_marton_barcza, R.drawable.logo_tech_altar),
            ReviewData(R.string.review_author_4, R.string.review_text_4, R.drawable.review_author_4, 0)
        )
        // mapIndexed is inline, so the suspending withContext call runs inside it. Avatars load
        // one at a time, and ids follow list order from 0 to 7.
        return reviews.mapIndexed { id, review ->
            val icon = withContext(Dispatchers.Default) {
                ReviewIconLoadingTask(activity, callbacks, review, avatarShape).avatarDrawable
            }
            // The same resource id is read in English and in the activity's locale so the two
            // results can be compared.
            val englishText = localizedContext.getString(review.textRes)
            val text = activity.getString(review.textRes).let { localText ->
                if (englishText != localText)
                    activity.concatenate(R.string.concatenation_parentheses,
                        secondRes = R.string.quote_translated, firstText = localText)
                else
                    localText
            }
            // The author name comes from the activity's locale, not the English context used for
            // the comparison.
            val authorName = activity.getString(review.authorRes)
            ReviewListItem(id, authorName, text, icon)
        }
    }

    /**
     * Holds only the rating constant that buildPurchaseItems formats into the overall rating text.
     */
    companion object {

        /**
         * Number shown in the overall rating description.
         */
        private const val OVERALL_RATING: Int = 100000
    }
}

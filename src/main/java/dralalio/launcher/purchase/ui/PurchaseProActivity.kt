/*
 * Builds the Pro screen's list once per onCreate. The content builder, made from Koin's
 * ScreenState and the icon and label helpers, yields the purchase items. The fair price and the
 * reviews are then spliced in, and an inline adapter shows the result. showFaq depends on items,
 * which is set only after the build. For each slot, concatenate needs either text or a non-zero
 * resource id, since getText(0) throws Resources.NotFoundException.
 */
package dralalio.launcher.purchase.ui

import android.os.Bundle
import android.os.Process
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.core.BenefitItem
import app.core.ColorResolver
import app.core.IconCallbacks
import app.core.IconLoader
import app.core.ItemState
import app.core.LabelResolver
import app.core.PackageUser
import app.core.PurchaseHeaderItem
import app.core.PurchaseListItem
import app.core.PurchaseProContentBuilder
import app.core.ScopeSource
import app.core.ScreenState
import app.core.Section
import app.core.SectionHeaderItem
import dralalio.launcher.R
import dralalio.launcher.ui.HomeActivity
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get

/** The Pro purchase screen: Pro's benefits, its fair price, reviews and common questions, as PurchaseProContentBuilder builds them. */
class PurchaseProActivity : AppCompatActivity() {
    /**
     * Set in onCreate before the build starts; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var builder: PurchaseProContentBuilder
    /** The list's items, once built. */
    var items: List<Any> = emptyList()
    private lateinit var list: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.purchase_pro_activity)
        val state = get<ScreenState>()
        val callbacks = IconCallbacks(IconLoader(this), LabelResolver(packageManager))
        builder = PurchaseProContentBuilder(this, state.showOverallRating, state, get(), callbacks, ItemState(this, state), ScopeSource(lifecycleScope))
        // The title is formatted with the label of HomeActivity for the current user.
        findViewById<TextView>(R.id.title).text = getString(R.string.purchase_pro_title,
            callbacks.appLabel(PackageUser(packageName, Process.myUserHandle()), HomeActivity::class.java.name))
        list = findViewById(R.id.list)
        // lifecycleScope cancels this build if the activity is destroyed, which leaves the list
        // without an adapter.
        lifecycleScope.launch {
            val items = builder.buildPurchaseItems().toMutableList()
            // The fair price follows the benefits; the reviews follow their header or the rating line.
            builder.buildFairPrices(get())?.let { items.add(items.indexOfLast { it is BenefitItem } + 1, it) }
            // These are inserted after the fair price, so they shift it. From [PurchaseHeader,
            // Benefit, Benefit, FairPrice] with two reviews, the reviews take positions 1 and 2
            // and the fair price moves to 5.
            items.addAll(items.indexOfFirst { it is SectionHeaderItem || it is PurchaseHeaderItem } + 1, builder.buildReviews())
            this@PurchaseProActivity.items = items
            list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = items.size

                // Every item must be a PurchaseListItem. Its layout id doubles as the view type,
                // so onCreateViewHolder inflates viewType directly.
                override fun getItemViewType(position: Int) = (items[position] as PurchaseListItem).layout

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(layoutInflater.inflate(viewType, parent, false)) {}

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
                    (items[position] as PurchaseListItem).bind(holder.itemView)
            }
        }
    }

    /** The string [format] filled with two texts, each given as text or as a string resource. */
    fun concatenate(@StringRes format: Int, @StringRes firstRes: Int = 0, @StringRes secondRes: Int = 0,
                    firstText: CharSequence? = null, secondText: CharSequence? = null): String =
        getString(format, firstText ?: getText(firstRes), secondText ?: getText(secondRes))

    /** Scrolls to the common questions, or opens the help centre when the list has none. */
    fun showFaq() {
        // Until the build finishes, items is empty, so this is -1 and the help page opens.
        val faq = items.indexOfFirst { it is SectionHeaderItem && it.section == Section.FAQ }
        if (faq < 0) ColorResolver.openUrl(this, "https://help.vendor.example") else list.smoothScrollToPosition(faq)
    }
}

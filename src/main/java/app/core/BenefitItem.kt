/*
 * A purchase-screen row for one Pro benefit, drawn with the icon item layout.
 */
package app.core

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import dralalio.launcher.R

/** A benefit of Pro: icon, title and an optional summary, each given as text or a string resource. */
class BenefitItem(
    context: Context,
    val section: Section,
    val id: Int,
    val icon: Drawable,
    titleRes: Int = 0,
    summaryRes: Int = 0,
    title: CharSequence? = null,
    summary: CharSequence? = null,
) : PurchaseListItem(R.layout.purchase_icon_item) {
    /**
     * Explicit text wins; otherwise titleRes must name a real string, since getText(0) finds none.
     */
    val title: CharSequence = title ?: context.getText(titleRes)
    /**
     * Unlike the title, a summaryRes of 0 yields no summary.
     */
    val summary: CharSequence? = summary ?: if (summaryRes == 0) null else context.getText(summaryRes)

    override fun bind(view: View) = bindIconRow(view, icon, title, summary)
}

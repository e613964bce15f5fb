/*
 * Formats the featured review into a quote once and shows it in the row's TextView.
 */
package app.core

import android.content.Context
import android.view.View
import android.widget.TextView
import dralalio.launcher.R

/** The featured review, shown as a quote. */
class ReviewItem(context: Context, review: CharSequence) : PurchaseListItem(R.layout.purchase_text_item) {
    /**
     * Formatting through getString turns the review into plain text, so any spans in it are lost.
     */
    val text: CharSequence = context.getString(R.string.review_quote, review)

    override fun bind(view: View) {
        (view as TextView).text = text
    }
}

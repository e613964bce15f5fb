/*
 * A purchase-list row that binds question, answer and action into the title, summary and button
 * views of purchase_faq_item.
 */
package app.core

import android.view.View
import android.widget.TextView
import dralalio.launcher.R

/** A common question with its answer and a button that opens [url]. */
class FaqItem(val id: Int, val question: CharSequence, val answer: CharSequence, val url: String, val action: CharSequence) : PurchaseListItem(R.layout.purchase_faq_item) {
    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.title).text = question
        view.findViewById<TextView>(R.id.summary).text = answer
        view.findViewById<TextView>(R.id.button).apply {
            text = action
            // The listener captures url and opens it through ColorResolver.openUrl, using the
            // button's context, on each click.
            setOnClickListener { ColorResolver.openUrl(context, url) }
        }
    }
}

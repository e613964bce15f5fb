/*
 * A purchase-list row in the purchase_text_item layout. Its root must be a TextView, because bind
 * casts the view.
 */
package app.core

import android.view.View
import android.widget.TextView
import dralalio.launcher.R

/** The note under the reviews of [section], its styled [text]. */
class DisclaimerItem(val section: Section, val id: Int, val text: CharSequence) : PurchaseListItem(R.layout.purchase_text_item) {
    override fun bind(view: View) {
        (view as TextView).text = text
    }
}

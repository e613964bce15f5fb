/*
 * Binds the header text; the layout's root view must be a TextView, or the cast throws
 * ClassCastException.
 */
package app.core

import android.view.View
import android.widget.TextView
import dralalio.launcher.R

/** A header line of the Pro screen, such as the overall rating. */
class PurchaseHeaderItem(val text: CharSequence) : PurchaseListItem(R.layout.purchase_header_item) {
    override fun bind(view: View) {
        (view as TextView).text = text
    }
}

/*
 * Holds a section and its title and writes the title into the header row.
 */
package app.core

import android.view.View
import android.widget.TextView
import dralalio.launcher.R

/** The header of a section of the Pro screen. */
class SectionHeaderItem(val section: Section, val text: CharSequence) : PurchaseListItem(R.layout.purchase_header_item) {
    /**
     * The layout's root must be a TextView, or this cast throws.
     */
    override fun bind(view: View) {
        (view as TextView).text = text
    }
}

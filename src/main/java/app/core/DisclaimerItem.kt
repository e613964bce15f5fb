package app.core

import android.view.View
import android.widget.TextView
import dralalio.launcher.R

/** The note under the reviews of [section]. */
class DisclaimerItem(val section: Section, val id: Int) : PurchaseListItem(R.layout.purchase_text_item) {
    override fun bind(view: View) {
        (view as TextView).setText(R.string.purchase_pro_review_disclaimer)
    }
}

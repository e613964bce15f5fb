/*
 * Builds a purchase-list row that binds its text, a fixed-size start icon and its click listener
 * onto a TextView.
 */
package app.core

import android.view.View
import android.widget.TextView
import dralalio.launcher.R

/** A tappable line with an icon that runs [listener]. */
class ActionItem(val id: Int, val text: CharSequence, val iconRes: Int, val listener: View.OnClickListener) : PurchaseListItem(R.layout.purchase_action_item) {
    override fun bind(view: View) {
        (view as TextView).text = text
        // setCompoundDrawablesRelative draws at the bounds set here, so the icon is a 24dp square
        // whatever its own size.
        val size = view.resources.getDimensionPixelSize(R.dimen.material24)
        // iconRes must resolve to a drawable, or the !! throws.
        view.setCompoundDrawablesRelative(view.context.getDrawable(iconRes)!!.apply { setBounds(0, 0, size, size) }, null, null, null)
        view.setOnClickListener(listener)
    }
}

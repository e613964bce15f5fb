/*
 * Sets the row's layout height on each bind, so a recycled space row takes this item's size.
 */
package app.core

import android.view.View
import dralalio.launcher.R

/** Empty space of [height] pixels. */
class SpaceItem(val id: Int, val height: Int) : PurchaseListItem(R.layout.purchase_space_item) {
    override fun bind(view: View) {
        view.layoutParams.height = height
    }
}

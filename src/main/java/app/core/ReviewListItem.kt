/*
 * Binds a review row by passing the icon, then the text, then the author to the shared icon-row
 * binder.
 */
package app.core

import android.graphics.drawable.Drawable
import android.view.View
import dralalio.launcher.R

/** A review: the author's avatar, the text and the author. */
class ReviewListItem(val id: Int, val author: CharSequence, val text: CharSequence, val icon: Drawable) : PurchaseListItem(R.layout.purchase_icon_item) {
    override fun bind(view: View) = bindIconRow(view, icon, text, author)
}

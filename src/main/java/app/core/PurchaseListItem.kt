/*
 * Defines each entry of the Pro screen's list by its layout and its bind function, and fills the
 * shared icon row layout.
 */
package app.core

import android.graphics.drawable.Drawable
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import dralalio.launcher.R

/** An entry of the Pro screen's list: its layout, and how it fills that layout's views. */
abstract class PurchaseListItem(val layout: Int) {
    abstract fun bind(view: View)
}

/** Fills an icon row (R.layout.purchase_icon_item): icon, title and the summary when there is one. */
fun bindIconRow(view: View, icon: Drawable, title: CharSequence, summary: CharSequence?) {
    view.findViewById<ImageView>(R.id.icon).setImageDrawable(icon)
    view.findViewById<TextView>(R.id.title).text = title
    view.findViewById<TextView>(R.id.summary).apply {
        text = summary
        // GONE also frees the summary's space, so a row with only a title is shorter.
        visibility = if (summary == null) View.GONE else View.VISIBLE
        // Makes link spans in the summary respond to taps.
        movementMethod = LinkMovementMethod.getInstance()
    }
}

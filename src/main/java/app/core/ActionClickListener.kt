/*
 * Maps each Pro-screen action id to a click: two fixed help pages opened through ColorResolver, or
 * the activity's FAQ.
 */
package app.core

import android.view.View

/** The Pro screen's action items: [id] 0 the story of Pro, 1 all features, 2 the common questions. */
class ActionClickListener(private val builder: PurchaseProContentBuilder, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any id other than 0 or 1 shows the FAQ, not only 2.
        when (id) {
            0 -> ColorResolver.openUrl(builder.activity, "https://help.vendor.example/article/104-price-of-pro")
            1 -> ColorResolver.openUrl(builder.activity, "https://help.vendor.example")
            else -> builder.activity.showFaq()
        }
    }
}

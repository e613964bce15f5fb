package app.core

import android.text.style.ClickableSpan
import android.view.View
import kotlin.Unit

/** A link in a text that runs [action] when tapped. */
class LinkSpan(private val action: () -> Unit) : ClickableSpan() {
    override fun onClick(widget: View) = action()
}

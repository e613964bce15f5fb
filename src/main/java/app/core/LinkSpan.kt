package app.core

import kotlin.Unit

/** A link in a text that runs [action] when tapped. */
class LinkSpan(action: () -> Unit) : ClickSpan(OneArgFunction { action() })

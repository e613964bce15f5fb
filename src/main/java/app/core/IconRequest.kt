package app.core

/** A request for the icon of a drawable resource. */
class IconRequest(val resId: Int)

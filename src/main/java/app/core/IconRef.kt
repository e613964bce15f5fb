package app.core

/** A drawable resource and the one drawn over it ([reviewSource], 0: none). */
open class IconRef(@JvmField val resId: Int, @JvmField val reviewSource: Int)

package app.core

/** A drawable resource and the one drawn over it ([overlayResId], 0: none). */
open class IconRef(@JvmField val resId: Int, @JvmField val overlayResId: Int)

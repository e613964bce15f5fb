package app.core

/** An item's id and type. */
data class ItemKey(val id: Int, val type: Int)

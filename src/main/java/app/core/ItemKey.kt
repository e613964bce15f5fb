package app.core

import kotlinx.serialization.Serializable

/** An item's id and type. */
@Serializable
data class ItemKey(val id: Int, val type: Int)

package app.core

/** A source of app items: what they act on. */
class ItemProvider(@JvmField val itemActions: ItemActions)

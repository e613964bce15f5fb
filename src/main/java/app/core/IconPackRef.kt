package app.core

/** An icon pack: the resources its icons come from. */
class IconPackRef(@JvmField val resources: ResourcesHolder)

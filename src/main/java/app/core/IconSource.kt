package app.core

/** The icons of an icon pack ([iconPack]). */
class IconSource(@JvmField val iconPack: IconPackRef)

package app.core

/** The icons of an icon pack ([bitmap]). */
class IconSource(@JvmField val bitmap: IconPackRef)

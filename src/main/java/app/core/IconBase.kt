package app.core

/** Where an icon goes, and its size. */
open class IconBase(@JvmField val dimens: Dimens)

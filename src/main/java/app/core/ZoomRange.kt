package app.core

/** The scales a user may zoom the theme editor's wallpaper to: half to four times the size that covers the view. */
class ZoomRange : ClosedFloatingPointRange<Float> by 0.5f..4f

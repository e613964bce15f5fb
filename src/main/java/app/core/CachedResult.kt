package app.core

/** A theme's colours for one text state: the colour they are made from, the text colour, and whether the change to them animates. */
class CachedResult(val seedColor: Int, val textColor: Int, val animate: Boolean)

package app.core

/** The sections of the Pro screen. */
enum class Section { BENEFITS, REVIEWS, FAQ }

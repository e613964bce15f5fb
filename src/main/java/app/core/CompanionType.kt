package app.core

/** The companion of a class that keeps nothing in it. */
class CompanionType

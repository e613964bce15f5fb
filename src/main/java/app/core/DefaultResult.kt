package app.core

/** A result made of two values. */
class DefaultResult(val first: Int, val second: Int)

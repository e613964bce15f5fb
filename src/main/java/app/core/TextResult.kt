/*
 * text() returns the stored text exactly as it was given.
 */
package app.core

/** A text that a lookup found. */
class TextResult(private val value: CharSequence) {
    fun text() = value
}

/*
 * Returns value unchanged, so the base adds nothing to offsets.
 */
package app.core

/** The base value that offsets are added to: the value itself. */
object OffsetHelper {
    fun offsetBase(value: Int) = value
}

/*
 * Passes baseValue straight to OffsetHelper.offsetBase and returns its result unchanged.
 */
package app.core

/** Another name for [OffsetHelper]. */
object ScaleHelper {
    fun baseValue(value: Int) = OffsetHelper.offsetBase(value)
}

/*
 * sumBase forwards value to OffsetHelper.offsetBase and returns its result unchanged.
 */
package app.core

/** Another name for [OffsetHelper]. */
object SumHelper {
    fun sumBase(value: Int) = OffsetHelper.offsetBase(value)
}

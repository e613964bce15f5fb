/*
 * invoke forwards the three nullable values, in constructor order, to target.call and returns
 * whatever that call returns.
 */
package app.core

/** A block of a suspended call's [state] that calls its target with the values it was given; [kind] says which call it is. */
class InvokeBlock(
    private val target: CallTarget,
    private val first: Int?,
    private val second: Int?,
    private val third: Int?,
    state: SuspendState,
    kind: Int,
) {
    operator fun invoke(): Any? = target.call(first, second, third)
}

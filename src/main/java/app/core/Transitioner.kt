/*
 * A fun interface, so a two-argument lambda can implement dispatch.
 */
package app.core

/** Runs transitions. */
fun interface Transitioner {
    fun dispatch(args: TransitionArgs, animate: Boolean)
}

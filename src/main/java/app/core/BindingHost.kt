/*
 * Lets a lambda act as the binder, given target, position and flags.
 */
package app.core

/** Binds the item at a position into a target, with flags for how. */
fun interface BindingHost {
    fun bind(target: BindingTarget, position: Int, flags: Int)
}

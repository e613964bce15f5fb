/*
 * A single object that serves as the idle value of three state types; INSTANCE returns that same
 * object.
 */
package app.core

/** The state in which nothing is going on. */
object IdleState : FirstStartState, PreviewState, TaskState {
    val INSTANCE: IdleState get() = this
}

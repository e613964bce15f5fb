/*
 * Task states and a compare-and-set store: a StateStore wraps a MutableStateFlow that never holds
 * null, putting NullMarker in its place on the way in and taking it out on read.
 */
package app.core

import kotlinx.coroutines.flow.MutableStateFlow

// The states of a task and the store that holds its current one.

/** Where a task is; its [progress] runs from 0 to 1. */
interface TaskState {
    /**
     * States that do not override this report 0, as ResetState does.
     */
    val progress: Float get() = 0f
}

/** Under way, [progress] of the way through. */
class ProgressState(override val progress: Float) : TaskState

/** Back at the start: any state replaces it. */
object ResetState : TaskState

/** Finished, all the way through: no state replaces it. */
object DoneState : TaskState {
    override val progress get() = 1f
}

/** What a StateStore holds in place of null. */
object NullMarker {
    val INSTANCE: NullMarker get() = this
}

/** A value changed by compare-and-set; it takes NullMarker in place of null. */
class StateStore(initial: Any?) {
    private val flow = MutableStateFlow(initial ?: NullMarker)

    val value: Any? get() = flow.value.takeIf { it !== NullMarker }

    /** Sets [update] if the store still holds [expected]; false when another writer came first. */
    fun updateState(expected: Any, update: Any) = flow.compareAndSet(expected, update)
}

/** Makes state stores. */
object FlowFactory {
    fun mutableState(initial: Any?) = StateStore(initial)
}

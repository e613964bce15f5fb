package app.core

/** Hands actions to the app's action runner. */
object ActionDispatcher {
    /** Queues [action] on [runner] (a QueuedActionRunner). */
    @JvmStatic
    fun addAction(runner: ActionRunner, action: Runnable) = (runner as QueuedActionRunner).enqueue(action)
}

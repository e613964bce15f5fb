/*
 * Forwards to WorkScheduler.launchTask with only the input named, so its other parameters keep
 * their defaults.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Another name for [WorkScheduler.launchTask]. */
object CoroutineLaunchers {
    @JvmStatic
    fun launchTask(scope: CoroutineScope, input: ActionFunction): Job =
        WorkScheduler.launchTask(scope, input = input)
}

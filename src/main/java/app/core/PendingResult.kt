/*
 * Lets a coroutine suspend until someone completes the shared deferred result.
 */
package app.core

import kotlinx.coroutines.CompletableDeferred

/** A result the home activity waits for, such as that of an activity it started. */
class PendingResult {
    val result = CompletableDeferred<Any?>()

    /**
     * Returns at once once result is complete, and rethrows the exception if it was completed
     * exceptionally.
     */
    suspend fun awaitResult(): Any? = result.await()
}

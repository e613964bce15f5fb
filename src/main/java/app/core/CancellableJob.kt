/*
 * Wraps a job so callers can poll or cancel it.
 */
package app.core

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

/** A started job that can be cancelled and tells whether it was; a deferred one gives its value. */
class CancellableJob(job: Job) : JobHandle(job), PendingValue<Any?> {
    /**
     * Valid only when the job is a Deferred; any other job makes the cast throw.
     */
    override suspend fun await() = (job as Deferred<*>).await()

    fun isCancelled() = job.isCancelled

    fun cancel(cause: CancellationException?) = job.cancel(cause)
}

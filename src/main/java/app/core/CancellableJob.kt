package app.core

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job

/** A started job that can be cancelled and tells whether it was. */
class CancellableJob(job: Job) : JobHandle(job) {
    fun isCancelled() = job.isCancelled

    fun cancel(cause: CancellationException?) = job.cancel(cause)
}

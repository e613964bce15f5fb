/*
 * closeExecutor blocks the calling thread until every submitted task finishes, with no practical
 * timeout.
 */
package app.core

import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

/** Executor helpers. */
object ExecutorUtils {
    /** Shuts the executor down and waits until its tasks are done. */
    fun closeExecutor(executor: ExecutorService) {
        executor.shutdown()
        executor.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS)
    }
}

/*
 * Appends crash records to one text file in a directory. A lazily created single-thread executor
 * runs submitted writes one at a time, and TaskUtils blocks until a write ends.
 */
package app.core

import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.Future

// Uncaught crashes written to disk one at a time.

/** The settings a crash is handled with. */
interface SettingsProvider

/** Keeps crash records in [directory], written on its worker. */
class CrashController(val directory: File) {
    /**
     * Made on first access, so a controller that never records a crash starts no thread.
     */
    val worker = lazy { BackgroundExecutor() }
}

/** Runs tasks one after another on a background thread. */
class BackgroundExecutor {
    private val executor = Executors.newSingleThreadExecutor()

    fun submit(task: Runnable): Future<*> = executor.submit(task)
}

/** Adds a crash of [thread] by [error] at [timeMillis] to the controller's crash file. */
class CrashHandlingTask(
    private val controller: CrashController,
    private val timeMillis: Long,
    private val error: Throwable,
    private val thread: Thread,
    settings: SettingsProvider,
) : Runnable {
    override fun run() {
        // Time and thread name lead each record; the stack trace after them spans several lines.
        File(controller.directory, "crashes.txt").appendText("$timeMillis ${thread.name} ${error.stackTraceToString()}\n")
    }
}

/** Waits for tasks. */
object TaskUtils {
    /** Waits for [task] to finish; its failure is thrown here. */
    fun await(task: Future<*>): Any? = task.get()
}

/*
 * Small parts handed between tasks: keys, a serial queue, removal runnables, clocks, a main-thread
 * scheduler, a nanosecond ticker and listener interfaces. Time goes from a clock through
 * TimeSource into Scheduler, which SchedulerFactory builds on the main looper of the context that
 * ContextSupplier gives.
 */
package app.core

import android.content.Context
import android.os.Handler
import android.widget.TextView
import java.util.concurrent.Executor
import java.util.concurrent.Executors

// The small parts that TaskHolder's kinds hold or hand on.

/** A task's key; two keys with the same [id] are still two keys. */
class TaskKey(val id: String)

/** Stands for the task of [key]. */
class TaskToken(val key: TaskKey)

/** Runs its tasks one after another on a background thread, in the order they came. */
class TaskQueue(private val executor: Executor = Executors.newSingleThreadExecutor()) {
    /**
     * One worker thread runs tasks strictly in order, so a task that blocks holds up every later
     * one.
     */
    fun enqueue(task: Runnable) = executor.execute(task)
}

/** Removes items. */
fun interface RemovalTarget {
    fun remove(items: List<*>)
}

/** Removes [items] from [target]. */
class RemovalTask(private val target: RemovalTarget, private val items: List<*>) : Runnable {
    override fun run() = target.remove(items)
}

/** Gives an instance. */
interface InstanceProvider {
    fun get(): Any
}

/** Clocks: each gives the time in milliseconds. */
object Clocks {
    val SYSTEM: () -> Long = System::currentTimeMillis
}

/** The time of a clock. */
class TimeSource(private val clock: () -> Long) {
    fun now() = clock()
}

/** Gives [context], or for kind 1 its application context. */
class ContextSupplier(private val context: Context, private val kind: Int) {
    /**
     * Kind 1 gives the application context, which outlives any activity; every other kind gives
     * the context as passed.
     */
    fun get(): Context = if (kind == 1) context.applicationContext else context
}

/** Runs tasks on the main thread of a context at times of a time source. */
class Scheduler(private val time: TimeSource, private val handler: Handler) {
    /**
     * The delay is the target minus now: with now at 1000 and timeMillis 1500 the task runs 500 ms
     * later; a past time gives a negative delay, which Handler treats as zero.
     */
    fun runAt(timeMillis: Long, task: Runnable) = handler.postDelayed(task, timeMillis - time.now())
}

/** Makes schedulers. */
object SchedulerFactory {
    fun create(time: TimeSource, context: ContextSupplier) = Scheduler(time, Handler(context.get().mainLooper))
}

/** Reads a time in nanoseconds. */
fun interface Ticker {
    fun read(): Long

    companion object {
        /**
         * System.nanoTime counts from an arbitrary origin, so only differences between two reads
         * mean anything.
         */
        val SYSTEM = Ticker(System::nanoTime)
    }
}

/** Values kept for a time that [ticker] measures. */
class TimedCache(val ticker: Ticker)

/** A handler with an [id] that hands on to [inner]. */
class WrappedHandler(val id: Int, val inner: WrappedHandler?)

/** Works on the text of [view]. */
class TextViewHelper(val view: TextView)

/** Flags set by their index. */
typealias FlagSet = java.util.BitSet

/** A pool of at most its given size of reused objects. */
typealias SizedPool = androidx.core.util.Pools.SynchronizedPool<Any>

/** Told as pages scroll, settle and change. */
interface PageListener {
    fun onProgress(i: Int, f: Float)
    fun onIndexChanged(i: Int)
    fun onStateChanged(state: Int)
}

/** A change of state. */
interface StateUpdate

/** Told of state changes. */
interface StateUpdateListener {
    fun onStateUpdate(update: StateUpdate)
}

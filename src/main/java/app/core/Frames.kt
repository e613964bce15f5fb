/*
 * State machines for owners whose results arrive through later callbacks. Each method either
 * reuses a resumed frame or wraps the completion in a fresh one, then branches on the frame's
 * label. A first pass parks the frame in the owner's field and returns COROUTINE_SUSPENDED. A
 * resume re-enters with the delivered value in the frame, and throwOnFailure rethrows a failed
 * result before it is used. All progress lives in the frame, so each resume must re-enter through
 * that same frame.
 */
package app.core

import android.graphics.BitmapFactory
import android.os.SystemClock
import app.core.CoroutineIntrinsics.throwOnFailure
import java.io.Serializable
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

// Owners that the frames re-enter, in the compiled shape: a frame whose label has the sign bit set is a
// resume; a waiting method parks its frame in `waiting` for a later callback to resume. Where the
// frame's resume does not hand the finished value on, the owner hands it to the completion.

/** Waits for a flag: run() suspends until the flag comes and returns it; savedTime is when it began. */
class FlagTask {
    @JvmField var waiting: Continuation? = null

    fun run(completion: ContinuationBase?): Any? {
        // Clearing the sign bit turns a resuming frame back into its plain label. Any other
        // completion gets a fresh FlagContinuation wrapped around it.
        val f = if (completion is FlagContinuation && completion.label < 0) completion.apply { label -= Int.MIN_VALUE } else FlagContinuation(this, completion)
        if (f.label == 0) {
            // savedTime is stored on the frame, so it survives the suspension.
            f.savedTime = SystemClock.uptimeMillis()
            f.label = 1
            // Whatever later resumes waiting drives the second pass.
            waiting = f
            return COROUTINE_SUSPENDED
        }
        throwOnFailure(f.result)
        // The result must be a Boolean. For example, a resume with true returns true and also
        // passes it to the frame's completion.
        f.flag = f.result as Boolean
        f.completion?.resume(f.flag)
        return f.flag
    }
}

/** An entry that a load waits on; completing it hands the value to the waiting frame. */
class PendingEntry(@JvmField val waiter: Continuation) {
    /**
     * Hands value to the parked frame, which becomes the result of its second pass.
     */
    fun complete(value: Serializable?): Any? = waiter.resume(value)
}

/** A load's value, boxed. */
class LoadResult(@JvmField val value: Serializable?)

/** Loads a value that comes later: load() waits for its pending entry to be completed and returns its value. */
class ResumableLoader {
    @JvmField var pending: PendingEntry? = null

    fun load(completion: ContinuationBase?): Serializable? {
        val f = if (completion is ResumeContinuation && completion.label < 0) completion.apply { label -= Int.MIN_VALUE } else ResumeContinuation(this, completion)
        if (f.label == 0) {
            // The entry is kept on both the frame and the loader, so outside code can complete it
            // through pending.
            f.pending = PendingEntry(f)
            pending = f.pending
            f.label = 1
            // The cast only satisfies the return type; callers must compare the result with
            // COROUTINE_SUSPENDED.
            return COROUTINE_SUSPENDED as Serializable
        }
        throwOnFailure(f.result)
        val value = f.result as Serializable?
        f.completion?.resume(LoadResult(value))
        return value
    }
}

/** Takes items delivered one at a time by resuming the frame parked in [waiting]. */
class SuspendOwner {
    @JvmField var waiting: Continuation? = null

    /** Returns [item], or when it is null waits for the next item. */
    fun invokeSuspend(item: Any?, completion: BaseContinuation?): Any? {
        val f = if (completion is SuspendContinuation && completion.label < 0) completion.apply { label -= Int.MIN_VALUE } else SuspendContinuation(this, completion)
        if (f.label == 0) {
            // A non-null item returns at once without suspending; for example, invokeSuspend("a",
            // c) gives "a".
            if (item != null) return item
            f.label = 1
            waiting = f
            return COROUTINE_SUSPENDED
        }
        throwOnFailure(f.result)
        // On resume, the delivered value is returned as it is, null included.
        return f.result
    }

    /** Collects [item] and the items delivered after it into the frame's list until a null comes, and returns the list. */
    fun resume(item: Any?, completion: ContinuationBase?): Any? {
        val f = if (completion is SuspendingContinuation && completion.label < 0) completion.apply { label -= Int.MIN_VALUE } else SuspendingContinuation(this, completion)
        if (f.label == 0) {
            // Each fresh frame starts an empty list, and a null first item is not added.
            f.items = ArrayList<Any?>()
            if (item != null) f.items.add(item)
        } else {
            throwOnFailure(f.result)
            // A null delivery ends collection. For example, item "a", then "b", then null returns
            // ["a", "b"].
            if (f.result == null) return f.items
            f.items.add(f.result)
        }
        // Every step that does not finish parks the frame again for the next delivery.
        f.label = 1
        waiting = f
        return COROUTINE_SUSPENDED
    }
}

/** How many columns a row has. */
class ColumnSpec(@JvmField val count: Int)

/** Binds the value that came for a column to that column's view. */
fun interface ViewBinder {
    fun bind(column: Int, value: Any?)
}

/** Binds a row's views column by column, each once its value comes. */
class BindingOwner(@JvmField val binder: ViewBinder) {
    @JvmField var waiting: Continuation? = null

    companion object {
        /** Binds the columns from [index] on; the callback gets the last value, which is the result. */
        @JvmStatic
        fun bindAll(owner: BindingOwner?, columns: ColumnSpec?, callback: OneArgFunction?, index: Int, started: Boolean, completion: BaseContinuation?): Any? {
            // A fresh frame copies all arguments and caches owner's binder, so owner must be
            // non-null on the first call.
            val f = if (completion is BindAllContinuation && completion.label < 0) completion.apply { label -= Int.MIN_VALUE }
                else BindAllContinuation(owner, completion).also { it.owner = owner; it.columns = columns; it.callback = callback; it.index = index; it.started = started; it.binder = owner!!.binder }
            if (f.label == 1) {
                throwOnFailure(f.result)
                // The delivered value is bound to the current column, then index moves to the next
                // one.
                f.binder.bind(f.index++, f.result)
                f.started = true
            }
            // For example, count 3 with index 0 suspends three times and binds columns 0, 1 and 2
            // before finishing.
            if (f.index < f.columns.count) {
                f.label = 1
                f.owner.waiting = f
                return COROUTINE_SUSPENDED
            }
            // Reached only once index has passed the last column. When index already equals count,
            // nothing is bound.
            f.callback?.call(f.result)
            return f.result
        }
    }
}

/** Decodes a stage's two images in turn from the bytes that come for each; a set flag makes that bitmap mutable. */
class PresentationStageApp {
    @JvmField var waiting: Continuation? = null

    /** Returns both bitmaps as a pair. */
    fun scanFormats(first: Any?, second: Any?, firstFlag: Boolean, secondFlag: Boolean, completion: BaseContinuation?): Any? {
        // Here flags plays the label's role, and its sign bit marks a resume.
        val f = if (completion is ResumableContinuation && completion.flags < 0) completion.apply { flags -= Int.MIN_VALUE }
            else ResumableContinuation(this, completion).also { it.firstState = first; it.secondState = second; it.firstFlag = firstFlag; it.secondFlag = secondFlag }
        // flags 0 waits for the first bytes, 1 means the first bytes came, and 2 means the second
        // bytes came.
        if (f.flags != 0) {
            throwOnFailure(f.input)
            val bytes = f.input as ByteArray
            // inMutable follows firstFlag for the first image and secondFlag for the second.
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, BitmapFactory.Options().apply { inMutable = if (f.flags == 1) f.firstFlag else f.secondFlag })
            if (f.flags == 1) f.firstBitmap = bitmap else {
                f.secondBitmap = bitmap
                val result = Pair(f.firstBitmap, bitmap)
                f.completion?.resume(result)
                return result
            }
        }
        // Moves to the next stage and parks the frame; two deliveries complete the pair.
        f.flags++
        waiting = f
        return COROUTINE_SUSPENDED
    }
}

package app.core

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Starts the app's suspend bodies as kotlinx coroutines. */
object CoroutineLauncher {
    /** launch with Kotlin's default mask: bit 1 leaves the context out, bit 2 the start mode. */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: Int, block: ActionFunction, mask: Int): Job =
        scope.launch(
            if (mask and 1 != 0) EmptyCoroutineContext else context!!,
            if (mask and 2 != 0) CoroutineStart.DEFAULT else CoroutineStart.entries[start],
        ) { runBody(block, this) }

    /** Runs the body with this coroutine as its completion; a body that suspends is resumed through it. */
    suspend fun runBody(block: ActionFunction, receiver: Any?): Any? =
        suspendCoroutineUninterceptedOrReturn { completion ->
            block.invoke(receiver, Continuation { value -> completion.resume(value) })
        }
}

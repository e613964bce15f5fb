package app.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

/** Runs suspend bodies. */
object Coroutines {
    /** Runs the body in [context] and gives its result. */
    suspend fun runIn(context: CoroutineContext, block: ActionFunction): Any? =
        withContext(context) { CoroutineLauncher.runBody(block, this) }
}

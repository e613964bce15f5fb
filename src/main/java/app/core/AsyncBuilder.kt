package app.core

import kotlinx.coroutines.async

/** Starts async children. */
object AsyncBuilder {
    /** Starts [block] as an async child of [scope] in [context]; the body gets the child's scope. */
    @JvmStatic
    fun async(scope: CoroutineScopeRef, context: ScopeContext, block: ActionFunction) =
        Deferred(scope.async(context.context) { CoroutineLauncher.runBody(block, CoroutineScope(this)) })
}

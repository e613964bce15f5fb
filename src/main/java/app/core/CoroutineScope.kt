package app.core

/** A kotlinx coroutine scope as the receiver that the app's suspend bodies take. */
open class CoroutineScope(scope: kotlinx.coroutines.CoroutineScope) : kotlinx.coroutines.CoroutineScope by scope

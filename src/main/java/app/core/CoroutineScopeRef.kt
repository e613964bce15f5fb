package app.core

/** Another name for [CoroutineScope]: the scope an async child starts in. */
class CoroutineScopeRef(scope: kotlinx.coroutines.CoroutineScope) : CoroutineScope(scope)

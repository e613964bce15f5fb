package app.core

/** Another name for [CoroutineScope]: the scope a screen's builder works in. */
class ScopeSource(scope: kotlinx.coroutines.CoroutineScope) : CoroutineScope(scope)

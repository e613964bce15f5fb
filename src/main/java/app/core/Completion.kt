package app.core

/** Another name for [CoroutineScope]: the receiver of IconLoadingTask's bodies. */
class Completion(scope: kotlinx.coroutines.CoroutineScope) : CoroutineScope(scope)

package app.core

/** A coroutine scope that several parts share. */
class SharedState(scope: kotlinx.coroutines.CoroutineScope) : kotlinx.coroutines.CoroutineScope by scope

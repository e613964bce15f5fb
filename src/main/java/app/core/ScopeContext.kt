package app.core

import kotlin.coroutines.CoroutineContext

/** The coroutine context an async child starts in. */
class ScopeContext(val context: CoroutineContext)

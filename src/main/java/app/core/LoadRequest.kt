package app.core

import kotlinx.coroutines.CoroutineScope

/** A load to start in the scope [context]. */
class LoadRequest(@JvmField val context: CoroutineScope)

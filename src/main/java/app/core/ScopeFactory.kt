/*
 * Makes a fresh coroutine scope on each call, from source's context plus a dispatcher capped at
 * parallelism threads of Dispatchers.Default.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi

/** Makes a scope under [source] whose work runs on at most [parallelism] threads of the default dispatcher. */
class ScopeFactory(private val parallelism: Int, private val source: ScopeSource) : () -> Any {
    /**
     * On a key clash the right side of + wins. So this dispatcher replaces any dispatcher in
     * source's context, while a Job there is kept.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun invoke(): Any = CoroutineScope(source.coroutineContext + Dispatchers.Default.limitedParallelism(parallelism))
}

/*
 * Static helpers for Java callers. Three of them hand an ActionFunction to
 * CoroutineLauncher.launch; they differ in argument order and in which of start and mask are fixed
 * at zero. The other two are the clamp and the spring-back used for drags.
 */
package app.core

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Schedules the app's work on coroutine scopes, and the overscroll rules of dragged content. */
object WorkScheduler {
    @JvmStatic
    fun schedule(scope: CoroutineScope, context: CoroutineContext?, start: Int, block: ActionFunction, mask: Int): Job =
        CoroutineLauncher.launch(scope, context, start, block, mask)

    @JvmStatic
    fun launchTask(scope: CoroutineScope, context: CoroutineContext = EmptyCoroutineContext, input: ActionFunction): Job =
        CoroutineLauncher.launch(scope, context, 0, input, 0)

    /** launch as Kotlin's launch$default is called: default mask, context, scope, body; the job can be cancelled. */
    @JvmStatic
    fun launch(mask: Int, context: CoroutineContext?, scope: CoroutineScope, block: ActionFunction) =
        CancellableJob(CoroutineLauncher.launch(scope, context, 0, block, mask))

    /** The value inside [min, max]; past a limit it moves on ever more slowly, never beyond maxOverscroll. */
    @JvmStatic
    fun clampWithOverscroll(value: Float, min: Float, max: Float, maxOverscroll: Float): Float = when {
        // The overscroll is maxOverscroll * d / (d + maxOverscroll). With min 0 and maxOverscroll
        // 100, value -100 gives -50, and value -300 gives -75.
        value < min -> min - overscroll(min - value, maxOverscroll)
        value > max -> max + overscroll(value - max, maxOverscroll)
        else -> value
    }

    /** Springs the axis back from value into [min, max]; false, with nothing started, when it is inside. */
    @JvmStatic
    fun startSpringBack(axis: AxisScroller, value: Float, min: Float, max: Float): Boolean {
        // min must not exceed max; otherwise the range is empty and coerceIn throws
        // IllegalArgumentException.
        if (value in min..max) return false
        axis.springAnimation.animateToFinalPosition(value.coerceIn(min, max))
        return true
    }

    private fun overscroll(distance: Float, maxOverscroll: Float): Float =
        maxOverscroll * (1f - 1f / (distance / maxOverscroll + 1f))
}

/*
 * Coroutine and visibility helpers for views; awaitAnimation is only another name for awaitEnd.
 */
package app.core

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator
import kotlin.Unit
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Suspends until the animation ends. Cancelling stops the wait, not the animation. */
suspend fun ViewPropertyAnimator.awaitEnd() = suspendCancellableCoroutine<Unit> { continuation ->
    setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // Clearing the listener at the end keeps it from firing when the same animator runs a
            // later animation.
            setListener(null)
            // The isActive check skips a continuation that was already cancelled.
            if (continuation.isActive) continuation.resume(Unit)
        }
    })
    continuation.invokeOnCancellation { setListener(null) }
}

suspend fun ViewPropertyAnimator.awaitAnimation() = awaitEnd()

/** Shows [view] when any of [contents] is there, else takes it out of the layout. */
fun setVisibilityFor(view: View, vararg contents: Any?) {
    // With no contents, or only nulls, the view is GONE.
    view.visibility = if (contents.any { it != null }) View.VISIBLE else View.GONE
}

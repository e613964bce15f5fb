/*
 * A fun interface, so a Kotlin lambda can serve as the handler.
 */
package app.core

/** Told when a video cannot go on: it failed, came to its end or is not played at all. */
fun interface VideoErrorHandler {
    fun onError()
}

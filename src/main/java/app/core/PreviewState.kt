/*
 * Names the states a preview's video passes through: loading, ready, hidden, unsupported, or
 * failed with an exception.
 */
package app.core

// The states of a preview's video.

/** Where a preview's video is. */
interface PreviewState

object LoadingState : PreviewState

object ReadyState : PreviewState

object HiddenState : PreviewState

/** The video is in a form this version of the app cannot play. */
object UnsupportedState : PreviewState

class ErrorState(@JvmField val exception: Throwable) : PreviewState

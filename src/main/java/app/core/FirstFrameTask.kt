/*
 * A Runnable to post; it passes output and renderTimeMs unchanged to the listener's
 * onRenderedFirstFrame.
 */
package app.core

/** Tells the dispatcher's listener that the first frame of a video showed on [output] at [renderTimeMs]. */
class FirstFrameTask(private val dispatcher: VideoEventDispatcher, private val output: Any, private val renderTimeMs: Long) : Runnable {
    override fun run() = dispatcher.listener.onRenderedFirstFrame(output, renderTimeMs)
}

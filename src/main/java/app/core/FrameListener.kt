package app.core

/** A video renderer's frame events. */
interface FrameListener {
    /** The first frame has shown on the renderer's surface. */
    fun dispatchSurfaceUpdate()

    /** A frame has shown. */
    fun releaseDrawable()

    /** A frame was dropped without showing. */
    fun resetSurfaceOffset()
}

/*
 * Frames move from the player, through the ImageReader's surface, to the worker thread. There
 * onImageAvailable copies the newest image to a bitmap and parks it in pending. A post to the
 * dispatcher's handler then runs show, which takes the bitmap and sets it on the view. The player
 * gets the reader's surface in update, which follows the broadcaster that showIn changes. release
 * ends both the reader and the worker.
 */
package app.core

import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import android.view.View
import android.widget.ImageView
import androidx.media3.common.Player
import java.util.concurrent.atomic.AtomicReference

/**
 * Shows a player's video in an image view, its [surface]: the player draws into a small
 * ImageReader, a worker thread copies each frame into a bitmap (FrameSource), and the bitmap shows
 * on the event dispatcher's thread. The dispatcher's listener is told when the first frame shows
 * and the render listener after each frame; frames shown and dropped are counted. The view is
 * subscribed to the renderer's broadcaster, and the player draws only while one is.
 */
class VideoRenderer(private val player: Player, @JvmField val eventDispatcher: VideoEventDispatcher) :
    ImageReader.OnImageAvailableListener, Subscriber, Updater {
    /**
     * Written only by update; show expects it to be an ImageView.
     */
    @JvmField var surface: View? = null
    @JvmField var firstFrameRendered = false
    @JvmField var renderListener: RenderListener? = null
    var shownFrames = 0
        private set
    var droppedFrames = 0
        private set
    private val views = Broadcaster()
    private val worker = HandlerThread("VideoRenderer").apply { start() }
    // Frames are copied pixel by pixel, so they are kept small.
    private val reader = ImageReader.newInstance(180, 320, PixelFormat.RGBA_8888, 2)
        .apply { setOnImageAvailableListener(this@VideoRenderer, Handler(worker.looper)) }
    private val events: FrameListener = TaskHolder(4, this)
    /**
     * Holds at most one copied frame: it is set on the worker thread and emptied on the
     * dispatcher's thread.
     */
    private val pending = AtomicReference<Bitmap?>()

    fun updateCounters(shown: Int, dropped: Int) {
        shownFrames += shown
        droppedFrames += dropped
    }

    /** Shows the video in [view], or nowhere when it is null. */
    fun showIn(view: ImageView?) {
        PreviewStateContinuation(view, this, this, null, 2).invoke(views, null)
    }

    override fun update(broadcaster: Broadcaster) {
        surface = broadcaster.subscribers[this] as View?
        if (surface != null) player.setVideoSurface(reader.surface) else player.clearVideoSurface(reader.surface)
    }

    override fun onImageAvailable(reader: ImageReader) {
        // acquireLatestImage skips older queued images and gives null when none is ready; use
        // closes the image, so one of the reader's two buffers is free again.
        val frame = reader.acquireLatestImage()?.use { FrameSource(it).toBitmap() } ?: return
        // A frame still waiting to show when the next one comes is dropped.
        val dropped = pending.getAndSet(frame) != null
        // With no handler nothing is posted, and the frame stays in pending.
        eventDispatcher.handler?.post { if (dropped) events.resetSurfaceOffset() else show() }
    }

    private fun show() {
        val frame = pending.getAndSet(null) ?: return
        // The frame has already been taken, so with no view it is discarded.
        val view = surface as ImageView? ?: return
        view.setImageBitmap(frame)
        updateCounters(1, 0)
        if (!firstFrameRendered) events.dispatchSurfaceUpdate()
        events.releaseDrawable()
    }

    /** Stops showing the video and frees the reader and its thread. */
    fun release() {
        // Unsubscribing first stops the player drawing into the reader before the reader closes.
        showIn(null)
        reader.close()
        worker.quitSafely()
    }
}

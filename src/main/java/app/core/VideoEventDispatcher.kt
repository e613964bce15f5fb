package app.core

import android.os.Handler
import androidx.media3.exoplayer.video.VideoRendererEventListener

/** Tells [listener] about a video renderer's events on [handler]'s thread; without a handler, it is not told. */
class VideoEventDispatcher(@JvmField val handler: Handler?, @JvmField val listener: VideoRendererEventListener)

/*
 * Wires an ExoPlayer into a screen's lifecycle. The constructor builds the player and hooks a
 * listener that turns state changes and errors into playbackState, previewState and errorHandler
 * calls; it then either plays at once or only reports a skip. play asks once for transient audio
 * focus and keeps the granted request in focusRequest. onRelease, run on ON_DESTROY, frees the
 * renderer and the player and gives the focus back.
 */
package app.core

import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.video.VideoRendererEventListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Plays a video with its sound with ExoPlayer, holding audio focus while it plays, until
 * [lifecycle] is destroyed. The video shows on [videoSurfaceView]: a SurfaceView, or an ImageView
 * (a VideoRenderer draws it there, the view showing from its first frame) that other views can
 * sit on. Its [previewState] follows the player. [errorHandler] is told when the video fails, ends, or is
 * skipped; a skip is told after the first layout of the screen. Low-memory devices get at most SD
 * video, slow networks the lowest bitrate.
 */
class AudioController(
    mediaSourceFactory: MediaSource.Factory,
    videoUrl: String,
    videoSurfaceView: View,
    lifecycle: Lifecycle,
    coroutineScope: CoroutineScope,
    errorHandler: VideoErrorHandler,
    enableTimecode: Boolean,
    showSubtitles: Boolean,
    isLowMemoryDevice: Boolean,
    isSlowNetwork: Boolean,
    skipVideoForOnboarding: Boolean,
) {
    private val context = videoSurfaceView.context
    /**
     * Every media item set later is resolved through the given factory.
     */
    val player: ExoPlayer = ExoPlayer.Builder(context).setMediaSourceFactory(mediaSourceFactory).build()
    /** The player's playback state, one of Player.STATE_*. */
    val playbackState = MutableStateFlow(Player.STATE_IDLE)
    @JvmField val audioManager: AudioManager? = context.getSystemService(AudioManager::class.java)
    /** Set while the controller holds audio focus. */
    @JvmField var focusRequest: FocusRequest? = null
    /**
     * Writing null clears focusRequest; any other request is wrapped in a new FocusRequest.
     */
    var audioFocusRequest: AudioFocusRequest?
        get() = focusRequest?.request
        set(value) { focusRequest = value?.let(::FocusRequest) }
    /** The slider shown over the video, once a screen gives one. */
    lateinit var slider: MediaSlider
    /** Where the player is, as a preview shows it. */
    @JvmField val previewState = MutableStateFlow<PreviewState>(IdleState)
    /** Draws the video into an ImageView; null on a SurfaceView. */
    @JvmField val renderer = if (videoSurfaceView !is ImageView) null else
        VideoRenderer(player, VideoEventDispatcher(Handler(Looper.getMainLooper()), object : VideoRendererEventListener {
            // Runs on the main looper through the Handler, so the output can be cast to View and
            // shown directly.
            override fun onRenderedFirstFrame(output: Any, renderTimeMs: Long) {
                (output as View).visibility = View.VISIBLE
            }
        }))

    init {
        player.addListener(object : Player.Listener {
            // playbackState keeps the raw code, while previewState groups it: buffering becomes
            // loading, ready stays ready, ended becomes hidden, and idle or anything else becomes
            // idle.
            override fun onPlaybackStateChanged(state: Int) {
                playbackState.value = state
                previewState.value = when (state) {
                    Player.STATE_BUFFERING -> LoadingState
                    Player.STATE_READY -> ReadyState
                    Player.STATE_ENDED -> HiddenState
                    else -> IdleState
                }
                // An ended video is reported to errorHandler the same way as a failure.
                if (state == Player.STATE_ENDED) errorHandler.onError()
            }

            override fun onPlayerError(error: PlaybackException) {
                ErrorReporter.report(error)
                // Only these two decoding-format codes count as unsupported; a network error, for
                // example, gives an ErrorState carrying the exception.
                val unsupported = error.errorCode == PlaybackException.ERROR_CODE_DECODING_FORMAT_UNSUPPORTED ||
                    error.errorCode == PlaybackException.ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES
                previewState.value = if (unsupported) UnsupportedState else ErrorState(error)
                errorHandler.onError()
            }
        })
        // Ties the release to the lifecycle, so callers need not call onRelease themselves.
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) onRelease()
        })
        // On a skip, the player is built but never given media or prepared; it is still released
        // on destroy.
        if (skipVideoForOnboarding) {
            videoSurfaceView.post { errorHandler.onError() }
        } else {
            // The track limits are set before the item is prepared, so the first track selection
            // already follows them.
            player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
                .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !showSubtitles)
                .setForceLowestBitrate(isSlowNetwork)
                .apply { if (isLowMemoryDevice) setMaxVideoSizeSd() }
                .build()
            // The view must be an ImageView or a SurfaceView; any other type fails the cast.
            if (renderer != null) renderer.showIn(videoSurfaceView as ImageView) else player.setVideoSurfaceView(videoSurfaceView as SurfaceView)
            player.setMediaItem(MediaItem.fromUri(videoUrl))
            player.prepare()
            play()
        }
    }

    /** Plays, asking for audio focus for a film's sound unless it is held, and holding it when it is granted. */
    fun play() {
        // A held request is not asked for again. A refusal or a missing AudioManager leaves
        // focusRequest null, so the next play asks again, and playback starts either way.
        if (focusRequest == null) {
            val config = androidx.media3.common.AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).build()
            // The gain is transient, which tells other apps their audio can resume once this focus
            // is abandoned.
            val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                .setAudioAttributes(TaskHolder(config).value as AudioAttributes).build()
            if (audioManager?.requestAudioFocus(request) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                audioFocusRequest = request
            }
        }
        player.play()
    }

    /** Releases the player and gives up audio focus. */
    fun onRelease() {
        // The renderer is released before the player it was built on.
        renderer?.release()
        player.release()
        audioFocusRequest?.let { AudioUtils.abandonAudioFocus(audioManager, it) }
        // Cleared so that a second release does not abandon the same request again.
        audioFocusRequest = null
    }
}

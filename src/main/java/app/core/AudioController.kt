package app.core

import android.media.AudioFocusRequest
import android.media.AudioManager
import android.view.SurfaceView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Plays a video with its sound on a surface view with ExoPlayer, holding audio focus while it
 * plays, until [lifecycle] is destroyed. [errorHandler] is told when the video fails, ends, or is
 * skipped; a skip is told after the first layout of the screen. Low-memory devices get at most SD
 * video, slow networks the lowest bitrate.
 */
class AudioController(
    mediaSourceFactory: MediaSource.Factory,
    videoUrl: String,
    videoSurfaceView: SurfaceView,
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
    val player: ExoPlayer = ExoPlayer.Builder(context).setMediaSourceFactory(mediaSourceFactory).build()
    /** The player's playback state, one of Player.STATE_*. */
    val playbackState = MutableStateFlow(Player.STATE_IDLE)
    @JvmField val audioManager: AudioManager? = context.getSystemService(AudioManager::class.java)
    /** Set while the controller holds audio focus. */
    @JvmField var focusRequest: FocusRequest? = null
    var audioFocusRequest: AudioFocusRequest?
        get() = focusRequest?.request
        set(value) { focusRequest = value?.let(::FocusRequest) }
    /** The slider shown over the video, once a screen gives one. */
    lateinit var slider: MediaSlider

    init {
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                playbackState.value = state
                if (state == Player.STATE_ENDED) errorHandler.onError()
            }

            override fun onPlayerError(error: PlaybackException) {
                ErrorReporter.report(error)
                errorHandler.onError()
            }
        })
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) onRelease()
        })
        if (skipVideoForOnboarding) {
            videoSurfaceView.post { errorHandler.onError() }
        } else {
            player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
                .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !showSubtitles)
                .setForceLowestBitrate(isSlowNetwork)
                .apply { if (isLowMemoryDevice) setMaxVideoSizeSd() }
                .build()
            player.setVideoSurfaceView(videoSurfaceView)
            player.setMediaItem(MediaItem.fromUri(videoUrl))
            player.prepare()
            play()
        }
    }

    /** Plays, holding audio focus when it is granted. */
    fun play() {
        val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).build()
        if (audioManager?.requestAudioFocus(request) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            audioFocusRequest = request
        }
        player.play()
    }

    /** Releases the player and gives up audio focus. */
    fun onRelease() {
        player.release()
        audioFocusRequest?.let { AudioUtils.abandonAudioFocus(audioManager, it) }
        audioFocusRequest = null
    }
}

package app.core

import androidx.media3.common.Player
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Whether a player plays, from its playback state: ready counts as playing. */
class PlayerWrapper(playbackState: Flow<Int>) : Flow<Boolean> by playbackState.map({ it == Player.STATE_READY })

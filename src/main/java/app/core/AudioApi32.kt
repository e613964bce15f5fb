/*
 * Sets the spatialization options on attributes being built, on API 32 and later.
 */
package app.core

import android.media.AudioAttributes
import androidx.annotation.RequiresApi

/** Audio attribute settings that need API 32. */
@RequiresApi(32)
object AudioApi32 {
    /** Lets the device spatialize the sound. */
    fun applyDefaults(builder: AudioAttributes.Builder) {
        // Lets the platform decide whether to spatialize the sound.
        builder.setSpatializationBehavior(AudioAttributes.SPATIALIZATION_BEHAVIOR_AUTO)
    }

    /** Marks the sound as not spatialized already. */
    fun applyExtras(builder: AudioAttributes.Builder) {
        // Tells the platform the content is not spatialized yet.
        builder.setIsContentSpatialized(false)
    }
}

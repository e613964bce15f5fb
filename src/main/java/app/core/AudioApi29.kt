/*
 * Sets the capture policy on attributes being built, on API 29 and later.
 */
package app.core

import android.media.AudioAttributes
import androidx.annotation.RequiresApi

/** Audio attribute settings that need API 29. */
@RequiresApi(29)
object AudioApi29 {
    /** Lets other apps capture the sound. */
    fun applyDefaults(builder: AudioAttributes.Builder) {
        // Allows capture by any app.
        builder.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_ALL)
    }
}

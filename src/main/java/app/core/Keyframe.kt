package app.core

import android.os.VibrationEffect

/** A haptic [effect] due when an animation reaches [progress] (0 to 1). */
class Keyframe(val progress: Float, val effect: VibrationEffect?) {
    /** Without an effect there is nothing to play: the keyframe stays still. */
    fun isStatic() = effect == null
}

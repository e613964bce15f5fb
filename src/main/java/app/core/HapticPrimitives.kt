/*
 * Exposes the inclusive id range 1 to 8, which KeyframeFactory filters by what the device's
 * vibrator supports.
 */
package app.core

/** The haptic primitives of VibrationEffect.Composition, by id. */
class HapticPrimitives {
    companion object {
        /** Click 1 to low tick 8. */
        val ALL = 1..8
    }
}

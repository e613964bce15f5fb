/*
 * createKeyframes starts a composition with the given primitive at full scale and no delay, then
 * lets build add more. It returns the effect only if the builder still reports every primitive as
 * supported. play vibrates only a non-null effect. bindAnalytics builds its click effect once and
 * plays it on every touch-down.
 */
package app.core

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.MotionEvent
import android.view.View
import kotlin.Unit

/** Makes and plays the haptic effects that go with animations and touches. */
class KeyframeFactory(context: Context) {
    private val vibrator = context.getSystemService(Vibrator::class.java)

    /**
     * A composition of [primitive] and what [build] adds, of the primitives the vibrator supports;
     * null where it cannot play them (or before Android 11).
     */
    fun createKeyframes(primitive: Int, build: VibrationBuilder.() -> Unit): VibrationEffect? {
        // Compositions and primitive support checks need API 30, so older devices get no effect.
        if (Build.VERSION.SDK_INT < 30) return null
        // Checks each id from 1 to 8 once per call and keeps those the vibrator can play.
        val allowed = HapticPrimitives.ALL.filter { vibrator.areAllPrimitivesSupported(it) }.toSet()
        val builder = VibrationBuilder(VibrationEffect.startComposition(), allowed)
        builder.addPrimitive(1f, primitive, 0)
        builder.build()
        return if (builder.supported) builder.composition.compose() else null
    }

    fun play(effect: VibrationEffect?) {
        if (effect != null) vibrator.vibrate(effect)
    }
}

/** Gives [view] a click haptic when it is pressed. */
fun bindAnalytics(view: View, haptics: KeyframeFactory) {
    val effect = haptics.createKeyframes(VibrationEffect.Composition.PRIMITIVE_CLICK) { }
    view.setOnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_DOWN) haptics.play(effect)
        // Returning false leaves the touch unconsumed, so the view's own press and click handling
        // still run.
        false
    }
}

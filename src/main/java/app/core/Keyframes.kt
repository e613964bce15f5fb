/*
 * KeyframeSource exposes a keyframe list and builds an animation over it. The animation classes
 * only hold the list given to them: SimpleKeyframeAnimation for keyframes that stay still, and
 * PathKeyframeAnimation for keyframes that follow a path.
 */
package app.core

// Animations through keyframes, and what builds them.

/** A list of keyframes, and the animation through them. */
interface KeyframeSource {
    /** Whether the list is one keyframe that stays still. */
    fun isSingleItemReady(): Boolean
    fun buildSelection(): KeyframeAnimation
    fun getItems(): List<*>
}

/** An animation through [keyframes]. */
abstract class KeyframeAnimation(val keyframes: List<*>)

/** An animation through keyframes that stay still. */
class SimpleKeyframeAnimation(val kind: Int, keyframes: List<*>) : KeyframeAnimation(keyframes)

/** An animation along the path of its keyframes. */
class PathKeyframeAnimation(keyframes: List<*>) : KeyframeAnimation(keyframes)

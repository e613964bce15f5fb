/*
 * For example, Dimens(1080, 1920) has value 1920, and width and height stay as given.
 */
package app.core

/** A size in pixels; [value] is its larger side. */
class Dimens(@JvmField val width: Int, @JvmField val height: Int) {
    @JvmField val value = maxOf(width, height)
}

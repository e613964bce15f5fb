/*
 * Builds a PaintDrawable whose shader is rebuilt for each size, drawing a linear fade of one color
 * across the bounds.
 */
package app.core

import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import kotlin.math.cos
import kotlin.math.sin

/** Makes gradient backgrounds. */
object GradientFactory {
    /**
     * A fill of [color] along [angle] (degrees, 90 = bottom to top) that is solid up to
     * [offsetStart] of the way and fades out by [offsetEnd].
     */
    fun create(color: Int, angle: Float, offsetStart: Float, offsetEnd: Float): Drawable =
        PaintDrawable().apply {
            shape = RectShape()
            shaderFactory = object : ShapeDrawable.ShaderFactory() {
                override fun resize(width: Int, height: Int): Shader {
                    // The gradient line runs through the center. For example, angle 90 on a
                    // 100x200 drawable gives dx 0 and dy 100, running from (50, 200) to (50, 0),
                    // bottom to top.
                    val radians = Math.toRadians(angle.toDouble())
                    val dx = (cos(radians) * width / 2).toFloat()
                    // dy is subtracted from the start y because screen y grows downward, so
                    // positive angles point up.
                    val dy = (sin(radians) * height / 2).toFloat()
                    // The last color keeps the RGB with alpha 0, making the end transparent.
                    // offsetStart and offsetEnd should rise within 0..1, and CLAMP holds the end
                    // colors beyond the line.
                    return LinearGradient(
                        width / 2f - dx, height / 2f + dy, width / 2f + dx, height / 2f - dy,
                        intArrayOf(color, color, color and 0xFFFFFF),
                        floatArrayOf(0f, offsetStart, offsetEnd), Shader.TileMode.CLAMP
                    )
                }
            }
        }
}

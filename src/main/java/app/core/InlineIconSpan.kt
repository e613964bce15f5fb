package app.core

import android.graphics.drawable.Drawable

/** Another name for [IconSpan]. */
class InlineIconSpan(drawable: Drawable?, scale: Float, tint: Boolean) : IconSpan(drawable, scale, tint)

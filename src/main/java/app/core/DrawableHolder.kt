package app.core

import android.graphics.drawable.Drawable

/** A drawable to resolve and the shape to cut it to; the call's middle arguments (null, false) are not kept. */
class DrawableHolder(val drawable: Drawable, extra: Any?, flag: Boolean, val shape: AvatarShape)

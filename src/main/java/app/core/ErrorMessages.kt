package app.core

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.graphics.drawable.toBitmap

/** Resolves the drawables that the app's lists show. */
object ErrorMessages {
    /** The holder's drawable at its own size, cut to its shape; the screen state and the call's other arguments change nothing. */
    @JvmStatic
    fun resolveIcon(state: ScreenState, holder: DrawableHolder, extra: Any?, flag: Boolean, mask: Int): Drawable =
        RoundedBitmapDrawableFactory.create(Resources.getSystem(), holder.drawable.toBitmap()).apply { isCircular = holder.shape == AvatarShape.CIRCLE }
}

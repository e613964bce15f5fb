/*
 * run reads the material24 dimension and hands a square IconRequest for resId to IconLoadingTask
 * kind 5, using the callbacks given at construction. loadIcon rasterizes the requested drawable at
 * the exact width and height and wraps the bitmap as a drawable of the context's resources.
 */
package app.core

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.drawable.toDrawable
import dralalio.launcher.R

/**
 * Loads the icons of [context] at a size ([loadIcon]). One made for a drawable [resId] loads it at
 * the list icon size through the loader of [callbacks] ([run], IconLoadingTask 5). [fetcher] fetches
 * cached icons from the database.
 */
class IconLoader @JvmOverloads constructor(val context: Context, val callbacks: IconCallbacks? = null, val resId: Int = 0) : LoaderRef {
    @JvmField var fetcher: IconFetcher? = null

    fun run(): Drawable {
        // getDimensionPixelSize rounds the dimension to whole pixels, so width and height are the
        // same integer.
        val size = context.resources.getDimensionPixelSize(R.dimen.material24)
        return IconLoadingTask(callbacks, IconRequest(resId), Dimens(size, size), null, 5).invoke(null, null) as Drawable
    }

    /**
     * Resizing happens by rasterizing: the drawable is drawn into a bitmap of size.width by
     * size.height, so a vector source becomes a fixed-size bitmap.
     */
    fun loadIcon(request: IconRequest, size: Dimens): Drawable =
        context.getDrawable(request.resId)!!.toBitmap(size.width, size.height).toDrawable(context.resources)
}

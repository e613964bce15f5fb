/*
 * Reads the theme's colours and text size once, when built from a context, so later theme changes
 * need a new holder. A colour attribute the theme does not set gives 0, and textSize is in pixels.
 */
package app.core

import android.content.Context
import com.google.android.material.color.MaterialColors
import dralalio.launcher.R

/** The launcher's look as the app theme gives it: its colours and text size. */
class StyleHolder(context: Context) {
    val primaryColor = MaterialColors.getColor(context, R.attr.colorPrimary, 0)
    val secondaryColor = MaterialColors.getColor(context, R.attr.colorSecondary, 0)
    val textSize = context.resources.getDimension(R.dimen.primary_text_size)
    val selectedColor = MaterialColors.getColor(context, R.attr.colorPrimaryVariant, 0)
    val selectedTextColor = MaterialColors.getColor(context, R.attr.colorOnPrimary, 0)
    val unselectedTextColor = MaterialColors.getColor(context, R.attr.colorOnSurface, 0)
}

/*
 * Stacks the overlay over the base as a second layer.
 */
package app.core

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity

/** [base] with [overlay] at half its size in the bottom corner, as a reviewer's avatar carries the outlet's logo. */
class CompositeDrawable(base: Drawable, overlay: Drawable) : LayerDrawable(arrayOf(base, overlay)) {
    init {
        // Layer 1 is the overlay. For example, a 48 by 48 base makes it 24 by 24.
        setLayerSize(1, base.intrinsicWidth / 2, base.intrinsicHeight / 2)
        setLayerGravity(1, Gravity.BOTTOM or Gravity.END)
    }
}

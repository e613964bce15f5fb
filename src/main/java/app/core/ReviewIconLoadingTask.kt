/*
 * Builds a review's avatar drawable once, during construction, and holds it in avatarDrawable.
 */
package app.core

import android.graphics.drawable.Drawable
import dralalio.launcher.purchase.ui.PurchaseProActivity

/** Loads a review's avatar with its outlet's logo over it: IconLoadingTask 3 on the screen's builder. */
class ReviewIconLoadingTask(activity: PurchaseProActivity, callbacks: IconCallbacks, review: ReviewData, shape: AvatarShape) {
    /**
     * The task runs right away with null arguments. The cast throws if it returns anything but a
     * Drawable, null included.
     */
    val avatarDrawable = IconLoadingTask(activity.builder, review, shape, null, 3).invoke(null, null) as Drawable
}

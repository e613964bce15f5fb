package app.core

/** A screen's icon and label callbacks: drawables through its loader (IconLoader.run) and apps' labels. */
class IconCallbacks(loader: IconLoader, resolver: LabelResolver) : PurchaseTarget(loader, resolver) {
    /** The label of the activity [className] of the app of [user], badged for its profile (IconLoadingTask 6). */
    fun appLabel(user: PackageUser, className: String) = IconLoadingTask(this, user, className, null, 6).invoke(null, null) as CharSequence?
}

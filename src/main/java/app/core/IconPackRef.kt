package app.core

/** An icon pack: the resources its icons come from. */
class IconPackRef(@JvmField val resources: ResourcesHolder) : ResourceResolver {
    /** The pack's drawable of that name (IconLoadingTask 7), null when it has none. */
    override fun resolve(resName: String) = IconLoadingTask(IconSource(this), resName, null, null, 7).invoke(null, null) as IconInfo?
}

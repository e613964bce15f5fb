package app.core

/** The fifth of the app's dependency handles: the icon cache's database ([resource]). */
class QuinaryHandle(@JvmField val resource: ResourceHandle)

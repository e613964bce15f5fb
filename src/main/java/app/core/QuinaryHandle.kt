package app.core

/** The fifth of the app's dependency handles: the icon cache's database ([bitmap]). */
class QuinaryHandle(@JvmField val bitmap: ResourceHandle)

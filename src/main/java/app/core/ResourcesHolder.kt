package app.core

import android.content.res.Resources

/** The resources of the package [packageName]. */
class ResourcesHolder(@JvmField val resources: Resources, @JvmField val packageName: String)

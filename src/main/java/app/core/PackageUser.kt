package app.core

import android.os.UserHandle

/** An app's package for one user profile. */
class PackageUser(@JvmField val packageName: String, @JvmField val handle: UserHandle?)

/*
 * resolveLabel looks up each named activity, loads its label and badges it for the user's profile,
 * wrapping each label in a TextResult in the order given. An unknown activity makes
 * getActivityInfo throw NameNotFoundException, which fails the whole call.
 */
package app.core

import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.UserHandle

/** Resolves the labels of apps' activities through the package manager [pages]. */
class LabelResolver(@JvmField val pages: PackageManager) : ProfileSource {
    companion object {
        /** The labels of the activities [names] of [packageName], badged for [user]'s profile. */
        @JvmStatic
        fun resolveLabel(resolver: LabelResolver, pages: PackageManager, packageName: String, user: UserHandle, names: List<String>, mask: Int) =
            names.map { TextResult(pages.getUserBadgedLabel(pages.getActivityInfo(ComponentName(packageName, it), 0).loadLabel(pages), user)) }
    }
}

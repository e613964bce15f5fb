/*
 * buildItem asks LauncherApps for the package's launcher activities in the user's profile and
 * returns the first one, or null when there are none. screenState returns the state the object was
 * built with.
 */
package app.core

import android.content.Context
import android.content.pm.LauncherApps

/** The item actions of a screen with its state. */
class ItemState(private val context: Context, private val state: ScreenState) : ItemActions {
    fun screenState() = state

    /** The app's item: its first launcher activity for that user, or null. */
    override fun buildItem(user: PackageUser): Any? =
        context.getSystemService(LauncherApps::class.java).getActivityList(user.packageName, user.handle).firstOrNull()
}

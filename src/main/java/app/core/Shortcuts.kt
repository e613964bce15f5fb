/*
 * Loads shortcut icons through the system LauncherApps service and wraps its failures in one
 * exception type. Also declares the user profile types and a shared empty set.
 */
package app.core

import android.content.Context
import android.content.pm.LauncherApps
import android.content.pm.ShortcutInfo
import android.graphics.drawable.Drawable
import android.os.UserHandle
import android.os.UserManager
import dralalio.launcher.shortcut.NougatShortcutOpException

/** Where shortcut icons come from. */
interface ShortcutIconSource

/** Loads shortcut icons through LauncherApps; a refused call throws NougatShortcutOpException. */
class ShortcutIconLoader(private val context: Context) : ShortcutIconSource {
    /**
     * Both SecurityException and IllegalStateException become a NougatShortcutOpException with the
     * original as cause, so callers catch a single type.
     */
    fun loadIcon(info: ShortcutInfo, density: Int): Drawable? = try {
        context.getSystemService(LauncherApps::class.java).getShortcutIconDrawable(info, density)
    } catch (e: SecurityException) {
        throw NougatShortcutOpException(e)
    } catch (e: IllegalStateException) {
        throw NougatShortcutOpException(e)
    }
}

/** The device's user profiles. */
interface UserProfiles

/** User profiles through UserManager. */
class UserProfilesImpl(context: Context) : UserProfileManager(context), UserProfiles

/** The shared empty set. */
object EmptyValues {
    /**
     * One shared instance, so every reader gets the same set.
     */
    @JvmField val EMPTY_SET: Set<Any?> = emptySet()
}

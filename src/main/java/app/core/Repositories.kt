/*
 * Declares one app-wide holder for each launcher data source, each keeping only the Context;
 * ShortcutRepository also queries LauncherApps.
 */
package app.core

import android.content.Context
import android.content.pm.LauncherApps
import android.os.UserHandle

// The app-wide repositories and services that the launcher modules are built from, one each.

class AppRepository(val context: Context)

class IconRepository(val context: Context)

/**
 * shortcuts queries with flags 11, the sum of dynamic 1, pinned 2 and manifest 8. A null result
 * becomes an empty list, and each shortcut is wrapped with new profile and icon helpers.
 */
class ShortcutRepository(val context: Context) {
    /** The app's dynamic, pinned and manifest shortcuts, from LauncherApps. */
    fun shortcuts(packageName: String, user: UserHandle): List<LauncherShortcut> =
        context.getSystemService(LauncherApps::class.java).getShortcuts(LauncherApps.ShortcutQuery().setPackage(packageName).setQueryFlags(11), user)
            .orEmpty().map { ShortcutItem(UserProfilesImpl(context), ShortcutIconLoader(context), it) }
}

class NotificationRepository(val context: Context)

class WidgetRepository(val context: Context)

class ThemeRepository(val context: Context)

class WallpaperRepository(val context: Context)

class Invoker(val context: Context)

class LayoutRepository(val context: Context)

class UsageTracker(val context: Context)

class PermissionManager(val context: Context)

class ProfileManager(val context: Context)

class SearchHistory(val context: Context)

class MediaRepository(val context: Context)

class AppEvents(val context: Context)

class CalendarRepository(val context: Context)

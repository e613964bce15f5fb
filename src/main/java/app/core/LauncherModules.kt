package app.core

import android.content.Context
import android.content.SharedPreferences

// The launcher's modes, each built from the app-wide dependencies by ViewActionFunction 0 to 2.

/** The full launcher; the calculator and the calendar come lazily. */
class PrimaryModule(
    val context: Context,
    val preferences: SharedPreferences,
    val calculator: Lazy<Any>,
    val calendar: Lazy<Any>,
    val apps: AppRepository,
    val icons: IconRepository,
    val shortcuts: ShortcutRepository,
    val notifications: NotificationRepository,
    val widgets: WidgetRepository,
    val features: FeatureContext,
    val themes: ThemeRepository,
    val wallpapers: WallpaperRepository,
    val invoker: Invoker,
    val actionRunner: ActionRunner,
    val layouts: LayoutRepository,
    val usage: UsageTracker,
    val permissions: PermissionManager,
    val profiles: ProfileManager,
    val searchHistory: SearchHistory,
    val media: MediaRepository,
    val events: AppEvents,
)

/** The lite launcher: apps, shortcuts, notifications and search. */
class LiteModule(
    val context: Context,
    val preferences: SharedPreferences,
    val calculator: Lazy<Any>,
    val calendar: Lazy<Any>,
    val apps: AppRepository,
    val icons: IconRepository,
    val shortcuts: ShortcutRepository,
    val notifications: NotificationRepository,
    val searchHistory: SearchHistory,
    val events: AppEvents,
)

/** No launcher features. */
class EmptyModule

/*
 * Declares final classes with no members. An instance carries no state, so only its type tells one
 * apart from another.
 */
package app.core

// The app-wide services that ServiceContainer and OnboardingFlags hold, one each.

class AppListManager

class IconManager

class SearchManager

class SettingsManager

class ThemeManager

class WidgetManager

class NotificationTracker

class ShortcutStore

class FolderManager

class GestureHandler

class WallpaperController

class ContactRepository

class BackupController

class PageController

class SessionState

class ServiceRegistry

class ListenerHub

// The services AppServices holds and the handles Dependencies holds, one each.

class NetworkService

class AppConfig

class SchedulerService

class CacheService

class AnalyticsService

class ClockService

class LogService

class SecondaryHandle

class TertiaryHandle

class QuaternaryHandle

class SenaryHandle

class SeptenaryHandle

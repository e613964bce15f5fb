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

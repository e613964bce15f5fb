/*
 * Groups a set of shared services into one object so code can pass a single reference around and
 * read each service by field. Each dependency comes in once through the constructor and is kept in
 * a public final field. Nothing here creates, checks or releases any of them.
 */
package app.core;

import android.content.Context;

import dralalio.launcher.savesystem.Database;

/**
 * Only the references are fixed after construction, because the class is final and every field is
 * final. The objects behind those references can still change their own state.
 */
public final class ServiceContainer {

    /**
     * Stores whatever Context the caller passes as the first constructor argument, unchanged.
     */
    public final Context appContext;
    public final Database database;
    public final AppListManager appListManager;
    public final Invoker invoker;
    public final IconManager iconManager;
    public final SearchManager searchManager;
    public final SettingsManager settingsManager;
    public final ThemeManager themeManager;
    public final WidgetManager widgetManager;
    public final NotificationTracker notificationTracker;
    public final ShortcutStore shortcutStore;
    public final FolderManager folderManager;
    public final UsageTracker usageTracker;
    public final GestureHandler gestureHandler;
    public final WallpaperController wallpaperController;
    public final ContactRepository contactRepository;
    public final FeatureContext featureContext;
    public final BackupController backupController;
    public final PageController pageController;
    public final EventDispatcher eventDispatcher;
    public final SessionState sessionState;

    /**
     * No argument is checked for null. A null passed here only shows up later, when a caller
     * dereferences that field.
     */
    public ServiceContainer(Context context,
                            Database database,
                            AppListManager appListManager,
                            Invoker invoker,
                            IconManager iconManager,
                            SearchManager searchManager,
                            SettingsManager settingsManager,
                            ThemeManager themeManager,
                            WidgetManager widgetManager,
                            NotificationTracker notificationTracker,
                            ShortcutStore shortcutStore,
                            FolderManager folderManager,
                            UsageTracker usageTracker,
                            GestureHandler gestureHandler,
                            WallpaperController wallpaperController,
                            ContactRepository contactRepository,
                            FeatureContext featureContext,
                            BackupController backupController,
                            PageController pageController,
                            EventDispatcher eventDispatcher,
                            SessionState sessionState) {
        // Every final field must be assigned exactly once in this constructor, or the class will
        // not compile. Adding a service therefore means adding a field, a parameter and an
        // assignment here.
        this.appContext = context;
        this.database = database;
        this.appListManager = appListManager;
        this.invoker = invoker;
        this.iconManager = iconManager;
        this.searchManager = searchManager;
        this.settingsManager = settingsManager;
        this.themeManager = themeManager;
        this.widgetManager = widgetManager;
        this.notificationTracker = notificationTracker;
        this.shortcutStore = shortcutStore;
        this.folderManager = folderManager;
        this.usageTracker = usageTracker;
        this.gestureHandler = gestureHandler;
        this.wallpaperController = wallpaperController;
        this.contactRepository = contactRepository;
        this.featureContext = featureContext;
        this.backupController = backupController;
        this.pageController = pageController;
        this.eventDispatcher = eventDispatcher;
        // This is the last of 21 assignments, matching the 21 parameters and 21 fields one to one.
        this.sessionState = sessionState;
    }
}

/*
 * Builds the launcher's object graph with Koin. launcherModule declares singletons, modules built
 * eagerly and view models. LauncherApp starts Koin with it in onCreate, then puts a crash recorder
 * in front of the earlier uncaught-exception handler. Arguments written get() are resolved by
 * parameter type when an instance is first requested. A missing definition therefore shows up at
 * that point rather than at startup, except for the three modules created at start.
 */
package dralalio.launcher

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.location.Geocoder
import android.view.ContextThemeWrapper
import app.core.ActionRunner
import app.core.ApiClient
import app.core.AppEvents
import app.core.AppListManager
import app.core.AppRepository
import app.core.AppsRepository
import app.core.BackupController
import app.core.BackupManager
import app.core.CalendarRepository
import app.core.CrashController
import app.core.ConfigProvider
import app.core.ContactRepository
import app.core.DependencyScope
import app.core.DialogPresenter
import app.core.DrawerController
import app.core.EditModeController
import app.core.EditModeControllerImpl
import app.core.EmptyModule
import app.core.ErrorReporter
import app.core.ExpressionCalculator
import app.core.FeatureContext
import app.core.FeatureFlags
import app.core.FeedbackPrompt
import app.core.FolderManager
import app.core.GestureHandler
import app.core.HandleBinder
import app.core.HomeModel
import app.core.IconManager
import app.core.IconRepository
import app.core.Invoker
import app.core.ItemRepository
import app.core.KeyframeFactory
import app.core.LayoutMode
import app.core.LayoutRepository
import app.core.LegalProvider
import app.core.LoaderViewModel
import app.core.LauncherConfig
import app.core.ListenerHub
import app.core.LiteModule
import app.core.MediaCache
import app.core.MediaRepository
import app.core.MetadataStore
import app.core.NotificationRepository
import app.core.NotificationTracker
import app.core.OnboardingArgsStore
import app.core.ObserverArgs
import app.core.OnboardingFlags
import app.core.PageController
import app.core.PermissionManager
import app.core.PrimaryHandle
import app.core.PrimaryModule
import app.core.ProfileManager
import app.core.PriceProvider
import app.core.QueuedActionRunner
import app.core.ReviewSource
import app.core.ReviewSourceImpl
import app.core.ScreenState
import app.core.SearchHistory
import app.core.SearchManager
import app.core.ServiceContainer
import app.core.ServiceRegistry
import app.core.SessionState
import app.core.SettingsManager
import app.core.SettingsProvider
import app.core.ShortcutRepository
import app.core.ShortcutStore
import app.core.TaskHolder
import app.core.ThemeAnalytics
import app.core.ThemeBundleBuilder
import app.core.ThemeEditorModel
import app.core.StyleHolder
import app.core.SyncService
import app.core.SyncServiceImpl
import app.core.ThemeManager
import app.core.ThemeRepository
import app.core.ThemeService
import app.core.UsageTracker
import app.core.VideoConfig
import app.core.ViewActionFunction
import app.core.WallpaperController
import app.core.WallpaperRepository
import app.core.WidgetManager
import app.core.WidgetRepository
import dralalio.launcher.savesystem.Database
import dralalio.launcher.theming.ThemeStore
import dralalio.launcher.weather.WeatherRepository
import java.io.File
import dralalio.launcher.weather.location.LocationSource
import kotlinx.coroutines.MainScope
import dralalio.launcher.niagarald.Launcher
import dralalio.launcher.play_store.PlayStoreHelper
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.dsl.onClose

/** A Koin definition whose body is ViewActionFunction [kind], run on the resolving scope. */
inline fun <reified T : Any> Module.definedBy(kind: Int, createdAtStart: Boolean = false) =
    single(createdAtStart = createdAtStart) { ViewActionFunction(kind).invoke(DependencyScope(this), it) as T }

/**
 * Each single is created once per Koin start and then shared; each viewModel is created per
 * ViewModelStoreOwner and lives as long as it does.
 */
val launcherModule = module {
    // The package name plus _preferences, in private mode, is the file that PreferenceManager's
    // default SharedPreferences use, so both see the same settings.
    single<SharedPreferences> { get<Context>().getSharedPreferences(get<Context>().packageName + "_preferences", Context.MODE_PRIVATE) }
    single<FeatureContext> { FeatureFlags() }
    single<ActionRunner> { QueuedActionRunner() }
    single { AppRepository(get()) }
    single { IconRepository(get()) }
    single { ShortcutRepository(get()) }
    single { NotificationRepository(get()) }
    single { WidgetRepository(get()) }
    single { ThemeRepository(get()) }
    single { WallpaperRepository(get()) }
    single { Invoker(get()) }
    single { LayoutRepository(get()) }
    single { UsageTracker(get()) }
    single { PermissionManager(get()) }
    single { ProfileManager(get()) }
    single { SearchHistory(get()) }
    single { MediaRepository(get()) }
    single { AppEvents(get()) }
    single { CalendarRepository(get()) }
    single { ThemeService() }
    single<ThemeAnalytics> { ThemeBundleBuilder(get()) }
    single { ThemeStore(get()) }
    // createdAtStart makes Koin build these three during startKoin; the reified cast throws
    // ClassCastException if ViewActionFunction's result is not that type.
    definedBy<PrimaryModule>(0, createdAtStart = true)
    definedBy<EmptyModule>(1, createdAtStart = true)
    definedBy<LiteModule>(2, createdAtStart = true)
    // Built lazily, on first request.
    definedBy<ExpressionCalculator>(3)
    single { OnboardingArgsStore(get()) }
    single { LegalProvider() }
    // Wrapping the application context in Theme_Launcher lets themed attributes resolve where no
    // activity theme exists.
    single { StyleHolder(ContextThemeWrapper(get(), R.style.Theme_Launcher)) }
    single { PrimaryHandle() }
    single { KeyframeFactory(get()) }
    // onClose runs when Koin drops this instance, for example on stopKoin; the safe call covers a
    // null instance.
    single { MediaCache(get()) } onClose { it?.release() }
    single { VideoConfig(get()) }
    single { LayoutMode() }
    viewModel { HomeModel(get()) }
    single { LauncherConfig() }
    single { ConfigProvider(get()) }
    single { ServiceRegistry() }
    single { ScreenState(get()) }
    single<ReviewSource> { ReviewSourceImpl(get()) }
    single { PriceProvider() }
    single { ListenerHub() }
    // One shared ObserverArgs, built with all three values null.
    single { ObserverArgs(null, null, null) }
    // The home activity starts the onboarding tips with its model, which shows their sheets.
    single { OnboardingFlags(get(), get(), get(), get(), DialogPresenter(it.get()), get(), get(), get(), get(), get()) }
    single { DrawerController() }
    single<EditModeController> { EditModeControllerImpl() }
    single { BackupManager(get()) }
    single { HandleBinder() }
    // MainScope pairs a SupervisorJob with the main dispatcher, so one failing child does not
    // cancel the service's other work.
    single<SyncService> { SyncServiceImpl(MainScope()) }
    single { FeedbackPrompt() }
    // ApiClient and PlayStoreHelper are built here for Launcher alone and are not taken from Koin.
    single { Launcher(ApiClient(get()), PlayStoreHelper()) }
    viewModel { ThemeEditorModel(get()) }
    single { WeatherRepository() }
    // Session metadata goes under filesDir/sessions, in app-private storage.
    single { MetadataStore(File(get<Context>().filesDir, "sessions")) }
    single { LocationSource(get()) }
    // Each view model gets its own ErrorReporter and a Geocoder over the application context.
    viewModel { LoaderViewModel(get(), get(), ErrorReporter(), Geocoder(get())) }
    single { Database(get()) }
    single { ItemRepository(get()) }
    single { AppsRepository(get(), get(), get()) }
    // Arguments written get() come from Koin. The managers built inline are new objects that only
    // this container holds, and one argument is always null.
    single { ServiceContainer(get(), get(), AppListManager(), get(), IconManager(), SearchManager(), SettingsManager(), ThemeManager(), WidgetManager(),
        NotificationTracker(), ShortcutStore(), FolderManager(), get(), GestureHandler(), WallpaperController(), ContactRepository(), get(),
        BackupController(), PageController(), null, SessionState()) }
}

/** The app: starts Koin with the launcher's definitions, afresh for each Application, and keeps its crashes on disk. */
class LauncherApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // startKoin refuses to start while a global Koin exists, so any earlier one is stopped
        // first.
        stopKoin()
        startKoin {
            androidContext(this@LauncherApp)
            modules(launcherModule)
        }
        val crashes = TaskHolder(0, CrashController(filesDir))
        // The default handler applies to the whole process. After recording, the previous handler
        // is called explicitly, with an empty anonymous SettingsProvider that relies on the
        // interface's defaults.
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            crashes.recordUncaughtCrash(object : SettingsProvider {}, thread, e)
            // When there was no earlier handler, the crash is only recorded.
            systemHandler?.uncaughtException(thread, e)
        }
    }

    /**
     * Companion properties are set up with LauncherApp's class, before any onCreate, so
     * systemHandler holds the handler from before this one is installed.
     */
    companion object {
        /** The handler the platform set, which still gets each crash. */
        private val systemHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
    }
}

/*
 * Dispatches one of many small actions, chosen by a fixed integer given at construction, through a
 * single two-argument invoke method. The early kinds build modules or a calculator from a
 * dependency scope passed as the first argument. The middle kinds look up services in the current
 * container's root scope and trigger them. The later kinds react to clicks on settings pages,
 * dialogs and list items, or fold context elements. Results are a built object, a Boolean, an
 * Integer, an element, or UnitValue.INSTANCE for pure side effects.
 */
package app.core;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import dralalio.launcher.R;
import dralalio.launcher.ataglance.AtAGlanceStylesActivity;
import dralalio.launcher.settings.SettingsActivity;

public final class ViewActionFunction implements ActionFunction {
    /**
     * Picks the branch that invoke runs; it is fixed once built, and any value outside 0 to 28
     * falls to the default branch.
     */
    public final int kind;

    public ViewActionFunction(int kind) {
        this.kind = kind;
    }

    /**
     * The second argument is ignored, so both constructors build identical instances.
     */
    public ViewActionFunction(int kind, Object unused) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // What obj and obj2 mean depends on kind, and each branch casts them directly, so a wrong
        // argument type fails with ClassCastException rather than being skipped.
        switch (this.kind) {
            case 0:
                DependencyScope scope = (DependencyScope) obj;
                // Each lookup passes two nulls as its extra arguments; Context and
                // SharedPreferences are resolved first because they lead the constructor's
                // argument list.
                Context context = (Context) scope.resolve(KotlinClasses.of(Context.class), null, null);
                SharedPreferences sharedPreferences = (SharedPreferences) scope.resolve(KotlinClasses.of(SharedPreferences.class), null, null);
                // Two dependencies are wrapped in LazyDependency over ScopedFactory kinds 6 and 7,
                // so they are produced only when first needed; all the others are resolved eagerly
                // here.
                return new PrimaryModule(context, sharedPreferences, new LazyDependency(new ScopedFactory(scope, 6)), new LazyDependency(new ScopedFactory(scope, 7)), (AppRepository) scope.resolve(KotlinClasses.of(AppRepository.class), null, null), (IconRepository) scope.resolve(KotlinClasses.of(IconRepository.class), null, null), (ShortcutRepository) scope.resolve(KotlinClasses.of(ShortcutRepository.class), null, null), (NotificationRepository) scope.resolve(KotlinClasses.of(NotificationRepository.class), null, null), (WidgetRepository) scope.resolve(KotlinClasses.of(WidgetRepository.class), null, null), (FeatureContext) scope.resolve(KotlinClasses.of(FeatureContext.class), null, null), (ThemeRepository) scope.resolve(KotlinClasses.of(ThemeRepository.class), null, null), (WallpaperRepository) scope.resolve(KotlinClasses.of(WallpaperRepository.class), null, null), (Invoker) scope.resolve(KotlinClasses.of(Invoker.class), null, null), (ActionRunner) scope.resolve(KotlinClasses.of(ActionRunner.class), null, null), (LayoutRepository) scope.resolve(KotlinClasses.of(LayoutRepository.class), null, null), (UsageTracker) scope.resolve(KotlinClasses.of(UsageTracker.class), null, null), (PermissionManager) scope.resolve(KotlinClasses.of(PermissionManager.class), null, null), (ProfileManager) scope.resolve(KotlinClasses.of(ProfileManager.class), null, null), (SearchHistory) scope.resolve(KotlinClasses.of(SearchHistory.class), null, null), (MediaRepository) scope.resolve(KotlinClasses.of(MediaRepository.class), null, null), (AppEvents) scope.resolve(KotlinClasses.of(AppEvents.class), null, null));
            case 1:
                DependencyScope scope2 = (DependencyScope) obj;
                // All dependencies are still resolved although the empty module takes none of them
                Context resolvedContext = (Context) scope2.resolve(KotlinClasses.of(Context.class), null, null);
                // Each of these resolutions still runs against the scope, so a dependency that
                // fails to resolve fails this branch even though no value is used.
                SharedPreferences resolvedPreferences = (SharedPreferences) scope2.resolve(KotlinClasses.of(SharedPreferences.class), null, null);
                AppRepository appRepository = (AppRepository) scope2.resolve(KotlinClasses.of(AppRepository.class), null, null);
                IconRepository iconRepository = (IconRepository) scope2.resolve(KotlinClasses.of(IconRepository.class), null, null);
                ShortcutRepository shortcutRepository = (ShortcutRepository) scope2.resolve(KotlinClasses.of(ShortcutRepository.class), null, null);
                NotificationRepository notificationRepository = (NotificationRepository) scope2.resolve(KotlinClasses.of(NotificationRepository.class), null, null);
                WidgetRepository widgetRepository = (WidgetRepository) scope2.resolve(KotlinClasses.of(WidgetRepository.class), null, null);
                FeatureContext featureContext = (FeatureContext) scope2.resolve(KotlinClasses.of(FeatureContext.class), null, null);
                ThemeRepository themeRepository = (ThemeRepository) scope2.resolve(KotlinClasses.of(ThemeRepository.class), null, null);
                CalendarRepository calendarRepository = (CalendarRepository) scope2.resolve(KotlinClasses.of(CalendarRepository.class), null, null);
                Invoker invoker = (Invoker) scope2.resolve(KotlinClasses.of(Invoker.class), null, null);
                ActionRunner resolvedActionRunner = (ActionRunner) scope2.resolve(KotlinClasses.of(ActionRunner.class), null, null);
                LayoutRepository layoutRepository = (LayoutRepository) scope2.resolve(KotlinClasses.of(LayoutRepository.class), null, null);
                UsageTracker usageTracker = (UsageTracker) scope2.resolve(KotlinClasses.of(UsageTracker.class), null, null);
                PermissionManager permissionManager = (PermissionManager) scope2.resolve(KotlinClasses.of(PermissionManager.class), null, null);
                ProfileManager profileManager = (ProfileManager) scope2.resolve(KotlinClasses.of(ProfileManager.class), null, null);
                SearchHistory searchHistory = (SearchHistory) scope2.resolve(KotlinClasses.of(SearchHistory.class), null, null);
                MediaRepository mediaRepository = (MediaRepository) scope2.resolve(KotlinClasses.of(MediaRepository.class), null, null);
                AppEvents appEvents = (AppEvents) scope2.resolve(KotlinClasses.of(AppEvents.class), null, null);
                // The result carries none of the resolved values.
                return new EmptyModule();
            case 2:
                DependencyScope scope3 = (DependencyScope) obj;
                Context liteContext = (Context) scope3.resolve(KotlinClasses.of(Context.class), null, null);
                SharedPreferences litePreferences = (SharedPreferences) scope3.resolve(KotlinClasses.of(SharedPreferences.class), null, null);
                // Takes a smaller set than case 0, with lazy dependencies built from ScopedFactory
                // kinds 2 and 3 instead of 6 and 7.
                return new LiteModule(liteContext, litePreferences, new LazyDependency(new ScopedFactory(scope3, 2)), new LazyDependency(new ScopedFactory(scope3, 3)), (AppRepository) scope3.resolve(KotlinClasses.of(AppRepository.class), null, null), (IconRepository) scope3.resolve(KotlinClasses.of(IconRepository.class), null, null), (ShortcutRepository) scope3.resolve(KotlinClasses.of(ShortcutRepository.class), null, null), (NotificationRepository) scope3.resolve(KotlinClasses.of(NotificationRepository.class), null, null), (SearchHistory) scope3.resolve(KotlinClasses.of(SearchHistory.class), null, null), (AppEvents) scope3.resolve(KotlinClasses.of(AppEvents.class), null, null));
            case 3:
                DependencyScope scope4 = (DependencyScope) obj;
                try {
                    // Context resolution and calculator construction share one try block, so a
                    // failure in either lands in the fallback below.
                    return new ExpressionCalculator((Context) scope4.resolve(KotlinClasses.of(Context.class), null, null));
                } catch (Exception e) {
                    // The failure is reported rather than rethrown, and a DisabledCalculator is
                    // returned in its place.
                    ErrorReporter.report(e, "Failed to initialize calculator");
                    return new DisabledCalculator();
                }
            case 4:
                ((DrawerController) ((DependencyScope) DependencyContainer.current().registry.rootScope).resolve(KotlinClasses.of(DrawerController.class), null, null)).open();
                return UnitValue.INSTANCE;
            case 5:
                ((PrimaryHandle) ((DependencyScope) DependencyContainer.current().registry.rootScope).resolve(KotlinClasses.of(PrimaryHandle.class), null, null)).setExpanded(false);
                return UnitValue.INSTANCE;
            case 6:
                ((EditModeControllerImpl) (EditModeController) ((DependencyScope) DependencyContainer.current().registry.rootScope).resolve(KotlinClasses.of(EditModeController.class), null, null)).enter();
                return UnitValue.INSTANCE;
            case 7:
                BackupManager backupManager = (BackupManager) ((DependencyScope) DependencyContainer.current().registry.rootScope).resolve(KotlinClasses.of(BackupManager.class), null, null);
                ((QueuedActionRunner) backupManager.actionRunner).enqueue(new BackupTask(backupManager, 3));
                return UnitValue.INSTANCE;
            case 8:
                HandleView handleView = ((PrimaryHandle) ((DependencyScope) DependencyContainer.current().registry.rootScope).resolve(KotlinClasses.of(PrimaryHandle.class), null, null)).handleView;
                // Hides the handle view through its state object, not through the view itself.
                handleView.state.setVisible(false);
                return UnitValue.INSTANCE;
            case 9:
                ((HandleBinder) ((DependencyScope) DependencyContainer.current().registry.rootScope).resolve(KotlinClasses.of(HandleBinder.class), null, null)).bind((PrimaryHandle) ((DependencyScope) DependencyContainer.current().registry.rootScope).resolve(KotlinClasses.of(PrimaryHandle.class), null, null));
                return UnitValue.INSTANCE;
            case 10:
                SyncServiceImpl syncService = (SyncServiceImpl) (SyncService) ((DependencyScope) DependencyContainer.current().registry.rootScope).resolve(KotlinClasses.of(SyncService.class), null, null);
                // The job runs in the sync service's own coroutine scope; this branch hands it
                // over and returns.
                CoroutineLaunchers.launchTask(syncService.coroutineScope, new SyncJob(syncService, 0));
                return UnitValue.INSTANCE;
            case 11:
                ((FeedbackPrompt) ((DependencyScope) DependencyContainer.current().registry.rootScope).resolve(KotlinClasses.of(FeedbackPrompt.class), null, null)).show();
                return UnitValue.INSTANCE;
            case 12:
                DialogState dialogState = ((ServerErrorDialog) obj).controller;
                // The flag is cleared first so that update, called next, acts on the hidden state.
                dialogState.visible = false;
                dialogState.update();
                return UnitValue.INSTANCE;
            case 13:
                ViewClickBinding viewClickBinding = (ViewClickBinding) obj2;
                // Forwards the click to the binding's listener, passing obj as the clicked view.
                viewClickBinding.listener.onViewClicked((View) obj);
                return UnitValue.INSTANCE;
            case 14:
                // Always throws whatever error Errors.unsupported builds from obj2, so nothing is
                // returned.
                throw Errors.unsupported(obj2);
            case 15:
                // Adds one to obj, so 4 yields 5; a null obj fails on unboxing.
                return Integer.valueOf(((Integer) obj).intValue() + 1);
            case 16:
                // Opens a help article using the settings page's activity as the context.
                ColorResolver.openUrl(((SettingsPage) obj).activity, "https://help.app.example/article/173-integrated-calculator");
                return UnitValue.INSTANCE;
            case 17:
                ((ItemClickHandler) obj2).onClick();
                return UnitValue.INSTANCE;
            case 18:
                // Passes obj as the view and returns the handler's result unchanged.
                return ((ItemClickHandler) obj2).onLongClick((View) obj);
            case 19:
                LongPressItem longPressItem = (LongPressItem) obj2;
                OneArgFunction longPressAction = longPressItem.longPressAction;
                // Without a long-press action the press is reported as not handled.
                if (longPressAction != null) {
                    // A null Boolean from the action would fail on unboxing.
                    return ((Boolean) longPressAction.call((View) obj)).booleanValue();
                }
                return false;
            case 20:
                // Uses the dialog's context rather than an activity.
                ColorResolver.openUrl(((ServerErrorDialog) obj).context, "https://help.app.example/article/144-server-not-reachable");
                return UnitValue.INSTANCE;
            case 21:
                ColorResolver.openUrl(((SettingsPage) obj).activity, "https://help.app.example/article/102-launcher-not-staying-as-default");
                return UnitValue.INSTANCE;
            case 22:
                SettingsPage settingsPage = (SettingsPage) obj;
                // The highlighted flag is cleared before the settings screen starts.
                ResourceProvider.setHighlighted(false);
                // obj2 is passed as the view that launched the screen.
                SettingsActivity.Companion.start(settingsPage.activity, (View) obj2);
                return UnitValue.INSTANCE;
            case 23:
                View view = (View) obj2;
                AtAGlanceStylesActivity.Companion.getClass();
                // The analytics event is logged before the intent is built, so it is recorded even
                // if the start below fails.
                AnalyticsEvents.log(Analytics.Companion, "menu_open_at_a_glance_styles");
                Context viewContext = view.getContext();
                Intent intent = new Intent(viewContext, AtAGlanceStylesActivity.class);
                // Gives the new activity the clicked view's bounds on screen.
                intent.setSourceBounds(AnimatedSecondHandDrawable.boundsOnScreen(view));
                // For a 300 by 200 view the square starts at x 50, y 0 and is 200 on each side;
                // integer division means a 301 by 200 view also gives 50.
                int measuredWidth = view.getMeasuredWidth();
                int measuredHeight = view.getMeasuredHeight();
                // Scale up from the largest centred square of the clicked view
                ActivityOptions scaleUpOptions = measuredWidth >= measuredHeight ? ActivityOptions.makeScaleUpAnimation(view, (measuredWidth - measuredHeight) / 2, 0, measuredHeight, measuredHeight) : ActivityOptions.makeScaleUpAnimation(view, 0, (measuredHeight - measuredWidth) / 2, measuredWidth, measuredWidth);
                try {
                    // The options are converted to a Bundle before being passed to startActivity.
                    viewContext.startActivity(intent, AudioUtils.toBundle(scaleUpOptions));
                } catch (Exception unused) {
                    // Any start failure becomes a short toast instead of propagating.
                    Toast.makeText(viewContext, R.string.error_unknown, Toast.LENGTH_SHORT).show();
                }
                return UnitValue.INSTANCE;
            case 24:
                BaseActivity activity = ((SettingsPage) obj).activity;
                // Cases 24 and 25 build the same view intent and launch it the same way, anchored
                // on obj2.
                AudioUtils.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://help.app.example/article/194-fix-theme-wallpaper")), activity, (View) obj2);
                return UnitValue.INSTANCE;
            case 25:
                BaseActivity activity2 = ((SettingsPage) obj).activity;
                AudioUtils.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://help.app.example/article/194-fix-theme-wallpaper")), activity2, (View) obj2);
                return UnitValue.INSTANCE;
            case 26:
                Context activityContext = ((SettingsPage) obj).activity;
                // The link is read from a string resource, so it follows the resource
                // configuration in use instead of a fixed address.
                Uri link = Uri.parse(activityContext.getString(R.string.community_themes_link));
                // The settings activity serves as the launch context and obj2 as the anchor view.
                AudioUtils.launch(new Intent(Intent.ACTION_VIEW, link), activityContext, (View) obj2);
                return UnitValue.INSTANCE;
            case 27:
                BaseActivity activity3 = ((SettingsPage) obj).activity;
                AudioUtils.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://help.app.example/article/193-theme-sharing")), activity3, (View) obj2);
                return UnitValue.INSTANCE;
            case 28:
                // Counts thread-bound elements; a count of zero yields the element itself
                ContextElement contextElement = (ContextElement) obj2;
                Object result = obj;
                if (contextElement instanceof ThreadBoundElement) {
                    // A non-Integer or null running value counts as 1.
                    Integer num = obj instanceof Integer ? (Integer) obj : null;
                    int count = num != null ? num : 1;
                    // A running value of 2 becomes 3, and a missing value becomes 2; elements that
                    // are not thread-bound leave obj unchanged.
                    result = count == 0 ? contextElement : Integer.valueOf(count + 1);
                }
                return result;
            default:
                // Keeps the first thread-bound element found
                ThreadBoundElement found = (ThreadBoundElement) obj;
                ContextElement element = (ContextElement) obj2;
                // Once an element has been found it is returned unchanged for every later element.
                if (found == null) {
                    // Otherwise the current element is taken only if it is thread-bound, so the
                    // result stays null until one appears.
                    if (element instanceof ThreadBoundElement) {
                        found = (ThreadBoundElement) element;
                    } else {
                        found = null;
                    }
                }
                return found;
        }
    }
}

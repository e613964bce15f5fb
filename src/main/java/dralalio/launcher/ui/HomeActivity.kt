/*
 * onCreate registers a back handler and starts several coroutines in lifecycleScope. One waits for
 * the onboarding args to become null, then hands the model to OnboardingFlags' dialog presenter.
 * Others run homeActivityTask 2 and 3 and sync the apps on the IO dispatcher. Setting
 * pendingResult starts homeActivityTask 0, and fullscreen takes effect only when updateStatusBar
 * runs.
 */
package dralalio.launcher.ui

import android.os.Bundle
import androidx.activity.addCallback
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import app.core.AppsRepository
import app.core.BaseActivity
import app.core.FirstStartFragment
import app.core.FragmentListeners
import app.core.HomeModel
import app.core.OnboardingArgsStore
import app.core.OnboardingFlags
import app.core.PendingResult
import app.core.SettingsPage
import app.core.ViewActionFunction
import app.core.homeActivityTask
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/** The home screen: acts on the events of its HomeModel, the onboarding tips' among them once the first start is done; back goes to the welcome screen while it shows; a long press opens the settings; it syncs the app list at start. */
class HomeActivity : BaseActivity() {
    val fragmentListeners = FragmentListeners()
    /**
     * Read only by updateStatusBar; changing it alone leaves the system bars as they are.
     */
    var fullscreen = false
    /** Set to a result the activity is to wait for. */
    var pendingResult: PendingResult? = null
        set(value) {
            field = value
            // Every non-null assignment launches its own coroutine; assigning null only clears the
            // field.
            if (value != null) lifecycleScope.launch { homeActivityTask(0) }
        }
    /**
     * Main.immediate runs work at once when already on the main thread, instead of posting it.
     */
    val collectContext: CoroutineContext = Dispatchers.Main.immediate
    private val model: HomeModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this) {
            // The callback is always enabled, so back never reaches the default handling. With no
            // FirstStartFragment among the listeners, back does nothing.
            fragmentListeners.listeners.filterIsInstance<FirstStartFragment>().forEach { it.backPressHandler.onBackPressed() }
        }
        lifecycleScope.launch {
            get<OnboardingArgsStore>().args.first { it == null } // tips wait until the first start is done
            // The model is passed as the Koin parameter and is also assigned to the presenter.
            get<OnboardingFlags> { parametersOf(model) }.dialogPresenter.model = model
        }
        window.decorView.setOnLongClickListener { ViewActionFunction(22).invoke(SettingsPage(this), it); true }
        lifecycleScope.launch { homeActivityTask(2) }
        lifecycleScope.launch { homeActivityTask(3) }
        // Runs on the IO dispatcher, off the main thread, alongside the other launches.
        lifecycleScope.launch(Dispatchers.IO) { get<AppsRepository>().sync() }
    }

    fun homeModel(): Any = model

    /** Hides the system bars while fullscreen, shows them otherwise. */
    fun updateStatusBar() {
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        if (fullscreen) controller.hide(WindowInsetsCompat.Type.systemBars())
        else controller.show(WindowInsetsCompat.Type.systemBars())
    }

    suspend fun runInContext(context: CoroutineContext, block: suspend () -> Unit) = withContext(context) { block() }
}

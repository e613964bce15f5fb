/*
 * The flow starts from the stored flag. finish updates both the preference and the flow, so
 * collectors see null at once.
 */
package app.core

import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow

/** The first-start screen's args: there until the stored preferences record that the first start is done. */
class OnboardingArgsStore(private val preferences: SharedPreferences) {
    val args = MutableStateFlow(if (preferences.getBoolean(FIRST_START_DONE, false)) null else OnboardingArgs(true))

    /** Records that the first start is done, so later starts skip the welcome screen. */
    fun finish() {
        // apply writes asynchronously, and the flow is set right after without waiting for it.
        preferences.edit().putBoolean(FIRST_START_DONE, true).apply()
        args.value = null
    }

    private companion object {
        const val FIRST_START_DONE = "dralalio.launcher.key.FIRST_START_DONE"
    }
}

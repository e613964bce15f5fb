/*
 * Two unlimited channels buffer the events, so trySend never fails for lack of capacity, and
 * events sent while no activity collects wait in the channel. Because the flows come from
 * receiveAsFlow, each event goes to one collector only once, so a collector that stops and a new
 * one that starts do not both run the same event.
 */
package app.core

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The home screen's model: the events its activity acts on, kept until the activity collects them.
 * On a first start (the onboarding args are there) its first event shows the welcome screen.
 */
class HomeModel(onboarding: OnboardingArgsStore) : ViewModel() {
    private val primary = Channel<HomeEvent>(Channel.UNLIMITED)
    private val secondary = Channel<HomeEvent>(Channel.UNLIMITED)
    val primaryEvents = primary.receiveAsFlow()
    val secondaryEvents = secondary.receiveAsFlow()

    /**
     * Runs at construction, so the welcome event is queued before any collector subscribes and is
     * the first one the primary flow delivers.
     */
    init {
        if (onboarding.args.value != null) {
            // Adding the fragment to android.R.id.content puts it over the activity's whole
            // content view.
            sendPrimary { it.supportFragmentManager.beginTransaction().add(android.R.id.content, FirstStartFragment()).commit() }
        }
    }

    fun sendPrimary(event: HomeEvent) {
        primary.trySend(event)
    }

    fun sendSecondary(event: HomeEvent) {
        secondary.trySend(event)
    }
}

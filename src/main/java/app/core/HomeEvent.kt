/*
 * Events are plain callbacks on the activity. The collector is handed to a Flow's collect, and it
 * runs each event on the activity in the order the events arrive.
 */
package app.core

import dralalio.launcher.ui.HomeActivity
import kotlinx.coroutines.flow.FlowCollector

/** Something the home model asks its activity to do. */
fun interface HomeEvent {
    fun run(activity: HomeActivity)
}

/** Acts on the home model's primary (kind 0) or secondary (kind 1) events in the activity. */
class HomeEventCollector(val activity: HomeActivity, val kind: Int) : FlowCollector<HomeEvent> {
    override suspend fun emit(value: HomeEvent) {
        value.run(activity)
    }
}

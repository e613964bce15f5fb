/*
 * Runs one HomeActivity job chosen by case: await the pending result, collect primary or secondary
 * events, or run case 1 inside collectContext.
 */
package app.core

import dralalio.launcher.ui.HomeActivity

suspend fun HomeActivity.homeActivityTask(case: Int) {
    when(case) {
        0 -> pendingResult!!.awaitResult()
        1 -> (homeModel() as HomeModel).primaryEvents.collect(HomeEventCollector(this, 0))
        2 -> runInContext(collectContext) { homeActivityTask(1) }
        else -> (homeModel() as HomeModel).secondaryEvents.collect(HomeEventCollector(this, 1))
    }
}

/*
 * Queues announced onboarding tips in arrival order and shows at most one dialog at a time. All
 * queue work runs inside model.sendSecondary, which supplies the current HomeActivity. Dismissing
 * the shown dialog clears it and schedules the next one the same way.
 */
package app.core

import android.app.Dialog
import dralalio.launcher.ui.HomeActivity

/**
 * Shows the onboarding tips announced to it as sheets in the home activity, one at a time, through
 * the secondary events of its home model, which the current home activity sets. A tip waits while
 * its factory says it is still to show.
 */
class DialogPresenter(var model: HomeModel) : SheetDialogs() {
    private val pending = LinkedHashMap<OnboardingType, DialogFactory>()
    private var shown: Dialog? = null

    /**
     * A factory that is not a FlagChecker makes the cast throw. Re-announcing a queued type keeps
     * its original place, since LinkedHashMap keeps insertion order for existing keys.
     */
    fun notifyChanged(type: OnboardingType, factory: DialogFactory) = model.sendSecondary { activity ->
        if ((factory as FlagChecker).isFlagEnabled(type)) pending[type] = factory else pending.remove(type)
        showNext(activity)
    }

    private fun showNext(activity: HomeActivity) {
        // The next tip waits until the dismiss listener clears shown.
        if (shown != null) return
        val (type, factory) = pending.entries.firstOrNull() ?: return
        pending.remove(type)
        shown = factory.createDialog(type, DialogContext(activity, this)).apply {
            setOnDismissListener { shown = null; model.sendSecondary(::showNext) }
            show()
        }
    }
}

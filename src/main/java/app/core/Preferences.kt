/*
 * Holds the building blocks of settings preferences: the parameters each one is built with, a
 * child scope for each preference, the row item type, and small helpers for drawables, lists and
 * theme colours.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.util.TypedValue
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.job
import kotlinx.coroutines.plus

// The parts the settings' preferences are built from.

/** What a preference is built with; sharedState is the screen's scope. */
class PreferenceParams(
    @JvmField val sharedState: SharedState, @JvmField val context: Context, @JvmField val preferences: SharedPreferences,
    @JvmField val options: FeatureContext, @JvmField val host: ParentScreen, @JvmField val owner: ConfigProvider,
    @JvmField val dependencies: ResourceProvider, @JvmField val callback: ActionRunner)

/** Makes a preference's own scope, a child of the screen's. */
object PreferenceFactory {
    /**
     * Adds a SupervisorJob, parented to the screen's Job, to the screen's context. Cancelling the
     * screen therefore cancels this scope, but a failure inside one preference does not cancel the
     * screen or the other preferences. The screen's context must carry a Job, or job throws
     * IllegalStateException.
     */
    @JvmStatic fun createSharedState(parent: SharedState) = SharedState(parent + SupervisorJob(parent.coroutineContext.job))
}

/** The page the items are made for. */
class PreferenceContext(val page: SettingsPage)

/** One row of the settings: a tap runs ViewActionFunction kind on the page, a long press helpKind when there is one. */
class PreferenceItem(val title: CharSequence, val page: SettingsPage, val kind: Int, val helpKind: Int = -1)

/** A preference's feature context: enabled marks a Pro feature this install has not unlocked. */
class DefaultFeatureContext(@JvmField val enabled: Boolean) : FeatureContext

/** Another name for [IconSpan]. */
class ScaledImageSpan(drawable: Drawable?, scale: Float, tint: Boolean) : IconSpan(drawable, scale, tint)

/** Shared constant lists. */
object ListConstants {
    /**
     * One shared, read-only empty list, used instead of making a new one each time.
     */
    @JvmField val EMPTY: List<Any> = emptyList()
}

/** Drawable helpers. */
object Drawables {
    @JvmStatic fun tint(drawable: Drawable, color: Int) = drawable.setTint(color)
}

/** Theme colour look-ups. */
object ThemeColors {
    /** The colour the theme gives attr (mask: the compiled default-argument mask; a null value is a fresh one). */
    @JvmStatic fun resolveAttr(context: Context, attr: Int, value: TypedValue?, mask: Int): Int {
        // A TypedValue passed in is overwritten and reused, so the caller also sees the resolved
        // data in it.
        val resolved = value ?: TypedValue()
        // Passing true follows references, so an attribute that points to a colour resource gives
        // that colour's value rather than the reference.
        context.theme.resolveAttribute(attr, resolved, true)
        return resolved.data
    }
}

/*
 * Exposes ContextThemeWrapper's protected override call. It must run before the context's
 * resources are first used, or the wrapper throws IllegalStateException.
 */
package app.core

import android.content.Context
import android.content.res.Configuration
import android.view.ContextThemeWrapper

/** A context whose resources follow a configuration of their own, such as another locale. */
class LocalizedContext(base: Context, theme: Int) : ContextThemeWrapper(base, theme) {
    fun applyConfiguration(configuration: Configuration) = applyOverrideConfiguration(configuration)
}

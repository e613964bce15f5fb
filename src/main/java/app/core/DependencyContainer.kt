/*
 * Wraps the started global Koin instance and exposes its root scope through a registry holder.
 */
package app.core

import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext

/** The app's Koin context: its registry's root scope resolves the app-wide singletons. */
class DependencyContainer(val koin: Koin) {
    @OptIn(KoinInternalApi::class)
    @JvmField
    val registry = Registry(DependencyScope(koin.scopeRegistry.rootScope))

    class Registry(@JvmField val rootScope: Any)

    companion object {
        @JvmStatic
        fun current() = DependencyContainer(GlobalContext.get())
    }
}

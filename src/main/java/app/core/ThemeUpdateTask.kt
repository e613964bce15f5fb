/*
 * invoke copies the task with the caller's completion and runs it at once, dropping the scope.
 * invokeSuspend hands itself to applyTheme as continuation and returns whatever applyTheme
 * returns, the suspension marker included, so the caller sees whether it suspended.
 */
package app.core

import dralalio.launcher.theming.ThemeStore
import dralalio.launcher.theming.WallpaperColorPalette

/** Suspend lambda of enqueueThemeUpdate: applies the store's theme with the given options. */
class ThemeUpdateTask(
    private val store: ThemeStore,
    private val immediate: Boolean,
    private val animate: Boolean,
    private val seed: Int?,
    private val palette: WallpaperColorPalette?,
    completion: Continuation?,
) : ContinuationBase(2, completion), ActionFunction {
    override fun invokeSuspend(result: Any?): Any? = store.applyTheme(immediate, animate, seed, palette, this)

    override fun create(completion: Continuation?, value: Any?): Continuation =
        ThemeUpdateTask(store, immediate, animate, seed, palette, completion)

    override fun invoke(scope: Any?, completion: Any?): Any? =
        (create(completion as Continuation?, scope) as ThemeUpdateTask).invokeSuspend(UnitValue.INSTANCE)
}

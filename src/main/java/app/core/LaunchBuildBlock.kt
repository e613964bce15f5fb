/*
 * The bundle is built only when the launched coroutine invokes this block, not when the block is
 * created, and the scope it is given is not read.
 */
package app.core

import kotlinx.coroutines.CoroutineScope

/** The launched body of logThemeEvent: builds the theme's bundle and logs it under the event name. */
class LaunchBuildBlock(
    private val event: String,
    private val builder: ThemeBundleBuilder,
    private val request: ThemeRequest,
) : suspend (CoroutineScope) -> kotlin.Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        AnalyticsEvents.log(Analytics.Companion, event, builder.buildThemeBundle(request))
}

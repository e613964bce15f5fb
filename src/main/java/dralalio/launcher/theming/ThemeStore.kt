/*
 * Holds the requested theme and the state derived when it is applied. applyTheme reads the
 * request's ThemeConfig and updates the seed colour, the animate flag and stateFlag. It then
 * empties the colour cache and logs the event. cachedResultFor later builds one CachedResult per
 * text shade from those fields, so entries built after an apply use that apply's values.
 */
package dralalio.launcher.theming

import android.graphics.Color
import app.core.AtAGlanceStyle
import app.core.CachedResult
import app.core.Continuation
import app.core.DarkTextColor
import app.core.FontSpec
import app.core.IconConfig
import app.core.IconShape
import app.core.InitialMigrationCreationReason
import app.core.LauncherContext
import app.core.LightTextColor
import app.core.SystemFont
import app.core.SystemIconPack
import app.core.ThemeAnalytics
import app.core.ThemeConfig
import app.core.ThemeDraft
import app.core.ThemeRequest
import app.core.WallpaperTextColor
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow

/** The launcher's theme: the theme chosen to apply, the colours it was applied with, and its analytics. */
class ThemeStore(private val analytics: ThemeAnalytics) : LauncherContext {
    /** Theme updates run here; a failed one leaves the scope usable. */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** The theme the launcher runs with, as the editor chose it; applyTheme applies it. */
    @Volatile var theme: ThemeRequest? = ThemeRequest("default", ThemeDraft(MutableStateFlow(ThemeConfig(IconConfig(SystemIconPack, 48, IconShape.CIRCLE),
        FontSpec(SystemFont), "default", AtAGlanceStyle("clock"), WallpaperTextColor))), InitialMigrationCreationReason)

    /** Whether the applied theme draws dark text. */
    val stateFlag = AtomicBoolean()

    /**
     * Gray until a seed or palette colour arrives; an apply that brings neither keeps the last
     * value.
     */
    @Volatile private var seedColor = Color.GRAY
    @Volatile private var animate = false
    /**
     * Keyed by the dark-text flag, so it holds at most two entries, one per text shade.
     */
    private val results = ConcurrentHashMap<Boolean, CachedResult>()

    /** The applied theme's colours for dark or light text, made once per applied theme. */
    fun cachedResultFor(darkText: Boolean): CachedResult =
        results.getOrPut(darkText) { CachedResult(seedColor, if (darkText) Color.BLACK else Color.WHITE, animate) }

    /**
     * Applies [theme] and logs the "theme_applied" event; a suspend call in compiled form that
     * finishes without suspending, so [completion] is never resumed. The colours come from [seed],
     * else from the [palette]'s main colour, else stay; wallpaper text follows the palette. An
     * [immediate] update makes the new colours at once, not on first use; [animate] marks them
     * to be faded in.
     */
    fun applyTheme(immediate: Boolean, animate: Boolean, seed: Int?, palette: WallpaperColorPalette?, completion: Continuation?): Any? {
        // With no theme, nothing changes and no event is logged.
        val request = theme ?: return Unit
        val config = request.config.state.value as ThemeConfig
        // The seed wins over the palette. With seed null and a palette whose primary is P, the
        // colour becomes P. With both null, it keeps the previous colour.
        seedColor = seed ?: palette?.primary ?: seedColor
        this.animate = animate
        stateFlag.set(when (config.textColor) {
            DarkTextColor -> true
            LightTextColor -> false
            // With no palette, the flag keeps its previous value.
            WallpaperTextColor -> palette?.supportsDarkText ?: stateFlag.get()
        })
        results.clear()
        // Only the entry for the current shade is built here; the other waits for its first
        // cachedResultFor call.
        if (immediate) cachedResultFor(stateFlag.get())
        analytics.logThemeEvent("theme_applied", request)
        return Unit
    }
}

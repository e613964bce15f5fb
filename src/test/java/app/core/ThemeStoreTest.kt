/*
 * Tests ThemeStore's apply path and the analytics bundle built for a theme, both taken from the
 * Koin graph. request registers the wallpaper with ThemeService under key "w", which the config
 * names, and wraps the config in a draft. The first test enqueues an update and polls until an
 * event is logged; the second calls the bundle builder directly on its non-default branches.
 */
package app.core

import android.graphics.Color
import android.os.Bundle
import dralalio.launcher.theming.ThemeStore
import dralalio.launcher.theming.WallpaperColorPalette
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThemeStoreTest {
    private fun request(wallpaper: Wallpaper, pack: IconPack, font: FontFamily, reason: CreationReason): ThemeRequest {
        GlobalContext.get().get<ThemeService>().wallpapers["w"] = wallpaper
        val config = ThemeConfig(IconConfig(pack, 48, IconShape.SQUIRCLE), FontSpec(font), "w", AtAGlanceStyle("clock"), WallpaperTextColor)
        return ThemeRequest("t1", ThemeDraft(MutableStateFlow(config)), reason)
    }

    /**
     * Map equality compares boxed types, so the bundle's icon_size must be a Long to equal 48L.
     */
    private fun Bundle.toMap() = keySet().associateWith { get(it) }

    @Test
    fun applyingAThemeThroughTheStoreLogsItsBundle() {
        val analytics = Analytics.Companion
        analytics.events.clear()
        analytics.params.clear()
        val store = GlobalContext.get().get<ThemeStore>()
        store.theme = request(ThemeWallpaper(WallpaperImage(ThemeWallpaperSource("tw"))), SystemIconPack, SystemFont, UserCreationReason)

        enqueueThemeUpdate(store, true, palette = WallpaperColorPalette(Color.RED, true))
        // withTimeout throws if no event arrives within 5 s, so the test fails here rather than at
        // the assertions.
        runBlocking { withTimeout(5000) { while (analytics.events.isEmpty()) delay(10) } }

        assertEquals(listOf("theme_applied"), analytics.events)
        assertEquals(
            mapOf("theme_id" to "t1", "wallpaper_type" to "theme", "wallpaper_id" to "tw", "at_a_glance_style" to "clock",
                "icon_pack_type" to "system", "icon_size" to 48L, "icon_shape" to "squircle", "font_type" to "system",
                "text_color" to "wallpaper", "creation_reason" to "user"),
            analytics.params[0].toMap(),
        )
        val colors = getCachedResult(store)
        // With the palette's colour red and its flag true, the cached seed is red and the text
        // colour is black.
        assertEquals(listOf(Color.RED, Color.BLACK), listOf(colors.seedColor, colors.textColor))
    }

    @Test
    fun branchesWithTheirOwnKeys() {
        val builder = GlobalContext.get().get<ThemeAnalytics>() as ThemeBundleBuilder
        val theme = request(CollectionWallpaper(WallpaperImage(CollectionWallpaperSource("c7"))), AnyconsIconPack("a1"),
            BuiltInFont(BundledFont("inter")), ImportedCreationReason("file"))

        val bundle = runBlocking { builder.buildThemeBundle(theme) }.toMap()

        val expected = mapOf("wallpaper_type" to "wallpaper_collection", "wallpaper_id" to "c7", "icon_pack_type" to "anycons",
            "icon_pack_extra" to "a1", "font_type" to "niagara", "font_name" to "inter", "creation_reason" to "imported",
            "creation_reason_extra" to "file")
        // Only the listed keys are compared; theme_id and the other keys in the bundle are
        // ignored.
        assertEquals(expected, bundle.filterKeys { it in expected })
    }
}

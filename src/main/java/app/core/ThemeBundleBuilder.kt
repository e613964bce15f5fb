/*
 * Turns a theme request into an Android Bundle of string and long fields that describe the theme's
 * wallpaper, glance style, icon pack, icon size and shape, font, text color and creation reason.
 * logThemeEvent passes the event, this builder and the request to a LaunchBuildBlock started on an
 * IO-dispatched scope. buildThemeBundle suspends while the wallpaper loads. Each theme aspect
 * writes fixed keys, and some cases add an extra key.
 */
package app.core

import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ThemeBundleBuilder(
    private val themeService: ThemeService
) : ThemeAnalytics {
    /**
     * SupervisorJob stops one failed launched block from cancelling the scope, so later events can
     * still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)


    override fun logThemeEvent(
        event: String,
        request: ThemeRequest
    ) {
        // launch returns at once, so the caller neither waits for the block nor sees its
        // exceptions.
        scope.launch(block = LaunchBuildBlock(event, this, request))
    }

    suspend fun buildThemeBundle(request: ThemeRequest): Bundle {
        // The cast throws ClassCastException if the current state value is not a ThemeConfig. The
        // bundle reflects that value as read at this moment.
        val theme = request.config.state.value as ThemeConfig
        val icons = theme.icons
        val fontSpec = theme.font
        return Bundle().apply {

            putString("theme_id", request.id)


            // Wallpaper fields are only added when the wallpaper could be loaded
            val wallpaper = themeService.loadWallpaper(theme.wallpaperId).getOrNull()
            if (wallpaper != null) {
                when (wallpaper) {
                    is ExternalWallpaper -> {
                        putString("wallpaper_type", "external")
                    }
                    is UserWallpaper -> {
                        putString("wallpaper_type", "user")
                    }
                    is ThemeWallpaper -> {

                        putString("wallpaper_type", "theme")
                        // Theme and collection wallpapers also write wallpaper_id from their
                        // source. These casts throw if the source is of another kind. External and
                        // user wallpapers write only wallpaper_type.
                        putString("wallpaper_id", (wallpaper.wallpaper.source as ThemeWallpaperSource).id)
                    }
                    is CollectionWallpaper -> {

                        putString("wallpaper_type", "wallpaper_collection")
                        putString("wallpaper_id", (wallpaper.wallpaper.source as CollectionWallpaperSource).id)
                    }
                }
            }


            putString("at_a_glance_style", theme.atAGlanceStyle.key)


            // Only anycons packs add icon_pack_extra. System and third-party packs write
            // icon_pack_type alone.
            when (val packSource = icons.iconPack) {
                is SystemIconPack -> {
                    putString("icon_pack_type", "system")
                }
                is AnyconsIconPack -> {
                    putString("icon_pack_type", "anycons")
                    putString("icon_pack_extra", packSource.id)
                }
                is ThirdPartyIconPack -> {
                    putString("icon_pack_type", "third_party")

                }
            }


            putLong("icon_size", icons.size)


            val iconShapeString = when (icons.shape) {
                IconShape.CIRCLE -> "circle"
                IconShape.SQUIRCLE -> "squircle"
                IconShape.ROUNDED_SQUARE -> "rounded_square"
            }
            putString("icon_shape", iconShapeString)


            // WorkSans, JosefinSans and built-in fonts all share font_type "niagara" and are told
            // apart by font_name. A built-in font uses its font's name. System and user fonts
            // write only font_type.
            when (val fontFamily = fontSpec.family) {
                is SystemFont -> {
                    putString("font_type", "system")

                }
                is WorkSansFont -> {
                    putString("font_type", "niagara")
                    putString("font_name", "worksans")
                }
                is JosefinSansFont -> {
                    putString("font_type", "niagara")
                    putString("font_name", "josefinsans")
                }
                is BuiltInFont -> {
                    putString("font_type", "niagara")
                    putString("font_name", fontFamily.font.name)
                }
                is UserFont -> {
                    putString("font_type", "user")
                }
            }


            putString("text_color", when (theme.textColor) {
                WallpaperTextColor -> "wallpaper"
                LightTextColor -> "light"
                DarkTextColor -> "dark"
            })



            // creation_reason_extra is written only for predefined themes (their name) and
            // imported ones (their source). For example, an imported request yields
            // creation_reason "imported" plus its source. The three object reasons write
            // creation_reason alone.
            when (val creationReason = request.creationReason) {
                UserCreationReason -> {
                    putString("creation_reason", "user")
                }
                WallpaperChangeCreationReason -> {
                    putString("creation_reason", "wallpaper_change")
                }
                InitialMigrationCreationReason -> {
                    putString("creation_reason", "initial_migration")
                }
                is PredefinedThemeCreationReason -> {
                    putString("creation_reason", "predefined_theme")
                    putString("creation_reason_extra", creationReason.name)
                }
                is ImportedCreationReason -> {
                    putString("creation_reason", "imported")
                    putString("creation_reason_extra", creationReason.source)
                }
            }
        }
    }
}

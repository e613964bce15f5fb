/*
 * Immutable theme data: a request carries a draft whose StateFlow holds the config once loaded,
 * and the config gathers icons, font, wallpaper id, glance style and text colour. Choices are
 * sealed interfaces of objects and classes, so a when over them must name every case.
 */
package app.core

import kotlinx.coroutines.flow.StateFlow

// The theme model: what a theme is made of and why it was made.

/** A theme to apply or log: its id, the draft holding its config, and why it was made. */
class ThemeRequest(val id: String, val config: ThemeDraft, val creationReason: CreationReason)

/** A theme being edited: its state holds a ThemeConfig once loaded. */
class ThemeDraft(val state: StateFlow<Any?>)

/** A theme's settings. */
class ThemeConfig(
    val icons: IconConfig,
    val font: FontSpec,
    val wallpaperId: String,
    val atAGlanceStyle: AtAGlanceStyle,
    val textColor: TextColor,
)

/** An at-a-glance style, by its key. */
class AtAGlanceStyle(val key: String)

/** The icons of a theme: their pack, size and shape. */
class IconConfig(val iconPack: IconPack, val size: Long, val shape: IconShape)

/**
 * Declaration order sets each shape's ordinal, starting with CIRCLE at 0.
 */
enum class IconShape { CIRCLE, SQUIRCLE, ROUNDED_SQUARE }

sealed interface IconPack
object SystemIconPack : IconPack
/**
 * The only pack that names which one by id; system and third-party packs carry no data.
 */
class AnyconsIconPack(val id: String) : IconPack
object ThirdPartyIconPack : IconPack

/** A theme's font, by its family. */
class FontSpec(val family: FontFamily)

sealed interface FontFamily
object SystemFont : FontFamily
object WorkSansFont : FontFamily
object JosefinSansFont : FontFamily
/**
 * A bundled font is named through BundledFont; the other families are single objects with no data.
 */
class BuiltInFont(val font: BundledFont) : FontFamily
object UserFont : FontFamily

/** A font shipped with the app, by its name. */
class BundledFont(val name: String)

sealed interface TextColor
object WallpaperTextColor : TextColor
object LightTextColor : TextColor
object DarkTextColor : TextColor

sealed interface CreationReason
object UserCreationReason : CreationReason
object WallpaperChangeCreationReason : CreationReason
object InitialMigrationCreationReason : CreationReason
/**
 * Only predefined and imported reasons carry data: the theme's name or its source.
 */
class PredefinedThemeCreationReason(val name: String) : CreationReason
class ImportedCreationReason(val source: String) : CreationReason

/** A theme's wallpaper, by where it came from. */
sealed interface Wallpaper
object ExternalWallpaper : Wallpaper
object UserWallpaper : Wallpaper
/**
 * Theme and collection wallpapers both hold an image, which records its own source.
 */
class ThemeWallpaper(val wallpaper: WallpaperImage) : Wallpaper
class CollectionWallpaper(val wallpaper: WallpaperImage) : Wallpaper

/** A wallpaper image and the source it was taken from. */
class WallpaperImage(val source: WallpaperSource)

sealed interface WallpaperSource
class ThemeWallpaperSource(val id: String) : WallpaperSource
class CollectionWallpaperSource(val id: String) : WallpaperSource

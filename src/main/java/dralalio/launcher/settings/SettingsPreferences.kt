package dralalio.launcher.settings

import app.core.BasePreference
import app.core.PreferenceContext
import app.core.PreferenceItem
import app.core.PreferenceParams
import dralalio.launcher.R

// The settings' preferences, one per setting; each row opens its help article.

/** The calculator in search. */
class CalculatorPreference(params: PreferenceParams) : BasePreference(params, "calculator") {
    override fun getKey(): String = key
    override fun createItem(param: SettingsActivity, item: PreferenceContext) = PreferenceItem(getTitle(R.string.settings_calculator, param), item.page, 16)
}

/** Help for a launcher that does not stay the default. */
class DefaultLauncherPreference(params: PreferenceParams) : BasePreference(params, "default_launcher") {
    override fun getKey(): String = key
    override fun createItem(param: SettingsActivity, item: PreferenceContext) = PreferenceItem(getTitle(R.string.settings_default_launcher, param), item.page, 21)
}

/** Fixes for a theme's wallpaper. */
class ThemeWallpaperFixPreference(params: PreferenceParams) : BasePreference(params, "theme_wallpaper_fix") {
    override fun getKey(): String = key
    override fun createItem(param: SettingsActivity, item: PreferenceContext) = PreferenceItem(getTitle(R.string.settings_theme_wallpaper_fix, param), item.page, 24, 25)
}

/** The community's themes. */
class CommunityThemesPreference(params: PreferenceParams) : BasePreference(params, "community_themes") {
    override fun getKey(): String = key
    override fun createItem(param: SettingsActivity, item: PreferenceContext) = PreferenceItem(getTitle(R.string.settings_community_themes, param), item.page, 26)
}

/** Sharing themes, a Pro feature. */
class ThemeSharingPreference(params: PreferenceParams) : BasePreference(params, "theme_sharing") {
    override fun getKey(): String = key
    override fun createItem(param: SettingsActivity, item: PreferenceContext) = PreferenceItem(getTitle(R.string.settings_theme_sharing, param), item.page, 27)
}

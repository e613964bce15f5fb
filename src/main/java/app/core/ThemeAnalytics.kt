package app.core

/** Logs theme events. */
interface ThemeAnalytics {
    /** Logs the event [themeId] with the analytics of the theme [id]. */
    fun logThemeEvent(themeId: String, id: ThemeRequest)
}

package app.core

/** Logs theme events. */
interface ThemeAnalytics {
    /** Logs the event [event] with the analytics of the theme [request]. */
    fun logThemeEvent(event: String, request: ThemeRequest)
}

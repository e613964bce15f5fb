package app.core

/** The state the app's screens read: the remote-config values ([config]) and what they decide. */
class ScreenState(@JvmField val config: ConfigProvider) {
    /** Whether the Pro screen shows the overall rating line in place of its review header. */
    val showOverallRating get() = config.getFlag("purchase_screen_show_overall_rating") == true
}

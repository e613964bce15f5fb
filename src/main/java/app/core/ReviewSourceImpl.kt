/*
 * Gives the featured review text from remote config.
 */
package app.core

/** The featured review: the remote-config text, null while none is set. */
class ReviewSourceImpl(private val config: ConfigProvider) : ReviewSource {
    /**
     * Read from config on each access. An empty value comes back as null.
     */
    val review: String? get() = config.getValue("purchase_screen_review").value.ifEmpty { null }
}

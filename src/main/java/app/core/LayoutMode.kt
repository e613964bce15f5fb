/*
 * Delegates to DeviceChecks on every call and caches nothing.
 */
package app.core

/** Which layout screens use: the compact one on small screens. */
class LayoutMode {
    fun isCompact() = DeviceChecks.isCompact()
}

/*
 * Keeps registered listeners in a list. unregister removes only the first equal entry, so each
 * duplicate needs its own call.
 */
package app.core

/** The fragments that listen to their activity's events. */
class FragmentListeners {
    val listeners = mutableListOf<Any>()

    fun register(listener: Any) {
        listeners += listener
    }

    fun unregister(listener: Any) {
        listeners -= listener
    }
}

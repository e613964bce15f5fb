package app.core

/** List lookups of the compiler-shaped bodies. */
object ListHelper {
    /** The distinct elements of [list], in their order. */
    @JvmStatic
    fun copyOf(list: Collection<*>): Set<*> = LinkedHashSet(list)

    /** The first element of [list], or null when it is empty. */
    @JvmStatic
    fun resolve(list: List<*>) = list.firstOrNull()
}

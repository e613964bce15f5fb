package app.core

/** List helpers. */
object ListUtils {
    @JvmStatic
    fun <T> sortedWith(items: Iterable<T>, comparator: Comparator<in T>) = items.sortedWith(comparator)

    @JvmStatic
    fun <T> toList(items: Collection<T>): List<T> = ArrayList(items)
}

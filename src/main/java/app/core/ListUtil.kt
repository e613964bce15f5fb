package app.core

/** List helpers. */
object ListUtil {
    /** The first item; NoSuchElementException when the list is empty. */
    @JvmStatic fun first(list: List<*>) = list.first()
}

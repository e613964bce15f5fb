package app.core

/** Item queries: [kind] names a query on the item database. */
class ItemQueries(val kind: Int) {
    companion object {
        /** The items whose labels hold [query], ignoring case. */
        @JvmStatic
        fun find(items: List<*>, query: String, scope: Any?, options: Any?) = items.filter { it.toString().contains(query, true) }
    }
}

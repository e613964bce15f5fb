/*
 * invoke reads every App row into an AppItem array sized by the cursor's count, taking columns by
 * their position in the SELECT; use closes the cursor even if building an item throws.
 */
package app.core

import android.database.sqlite.SQLiteDatabase

/** Item queries: [kind] names a query on the item database. */
class ItemQueries(val kind: Int) : (SQLiteDatabase) -> Any? {
    /** Kind 20: the stored apps. */
    override fun invoke(db: SQLiteDatabase): Any? = db.rawQuery("SELECT id, packageName, className, userSerial, flags, modifiedTime FROM App", null).use { c ->
        Array(c.count) { c.moveToPosition(it); AppItem(c.getLong(0), c.getString(1), c.getString(2), c.getLong(3), c.getInt(4), c.getLong(5)) }
    }

    /**
     * find keeps, in their original order, the items whose toString() contains the query, ignoring
     * case.
     */
    companion object {
        /** The items whose labels hold [query], ignoring case. */
        @JvmStatic
        fun find(items: List<*>, query: String, scope: Any?, options: Any?) = items.filter { it.toString().contains(query, true) }
    }
}

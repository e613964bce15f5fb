/*
 * Static wrappers over DbUtil and Kotlin collection calls, callable from Java.
 */
package app.core

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** Helpers of the compiler-shaped bodies. */
object ListUtils {
    /** Runs [block] on the database of [helper] and returns its result. */
    @JvmStatic
    fun runOn(helper: SQLiteOpenHelper, readOnly: Boolean, inTransaction: Boolean, block: (SQLiteDatabase) -> Any?) =
        DbUtil.performBlocking(helper, readOnly, inTransaction, block)

    /**
     * Returns a new list; sortedWith is stable, so equal items keep their order.
     */
    @JvmStatic
    fun <T> sortedWith(items: Iterable<T>, comparator: Comparator<in T>) = items.sortedWith(comparator)

    /**
     * Makes a copy, so later changes to items do not show in the result.
     */
    @JvmStatic
    fun <T> toList(items: Collection<T>): List<T> = ArrayList(items)
}

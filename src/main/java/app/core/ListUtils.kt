package app.core

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import kotlinx.coroutines.runBlocking

/** Helpers of the compiler-shaped bodies. */
object ListUtils {
    /** Runs [block] on the database of [helper] and waits for its result (TransactionRunner.runSuspending). */
    @JvmStatic
    fun runOn(helper: SQLiteOpenHelper, readOnly: Boolean, inTransaction: Boolean, block: (SQLiteDatabase) -> Any?) =
        runBlocking { TransactionRunner.runSuspending(helper, readOnly, inTransaction, block) }

    @JvmStatic
    fun <T> sortedWith(items: Iterable<T>, comparator: Comparator<in T>) = items.sortedWith(comparator)

    @JvmStatic
    fun <T> toList(items: Collection<T>): List<T> = ArrayList(items)
}

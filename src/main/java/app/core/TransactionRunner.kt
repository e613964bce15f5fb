package app.core

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs database work off the main thread. */
object TransactionRunner {
    /** Runs [block] on the readable or writable database, in a transaction when [inTransaction]. */
    suspend fun <R> runSuspending(helper: SQLiteOpenHelper, readOnly: Boolean, inTransaction: Boolean, block: (SQLiteDatabase) -> R): R =
        withContext(Dispatchers.IO) { DbUtil.performBlocking(helper, readOnly, inTransaction, block) }
}

/*
 * SyncChangesBlock merges a request's added and removed refs into a ChangeCollector, then has the
 * TaskHolder delete and insert the changed items. ApplyChangesBlock then publishes those same
 * ItemChanges on the repository's applied StateFlow. Database blocks go through DatabaseRunner to
 * DbUtil, which runs them on the calling thread, in a transaction if asked. BackgroundDispatcher
 * and MainDispatcherHolder name the IO and main dispatchers for the two stages.
 */
package app.core

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import kotlin.Unit
import dralalio.launcher.savesystem.Database
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow

// Item changes written to the item database in the background, then handed on on the main thread.

/** An item in the database: its [type] (0 app, 1 widget, 2 shortcut) and its row id in that type's table. */
class ItemRef(val type: Int, val dbId: Long) {
    /** The item's id across all types. */
    fun itemId() = "$type:$dbId"
}

/** Items added, removed, updated, moved and resized. */
class ItemChanges(
    val added: Set<ItemRef>,
    val removed: Set<ItemRef>,
    val updated: Set<ItemRef>,
    val reordered: Set<ItemRef>,
    val resized: Set<ItemRef>,
)

/** Gathers the changes of an item repository. */
class ChangeCollector(val repository: ItemRepository) {
    /**
     * Insertion-ordered sets keep a repeated element once, at its first position. ItemRef does not
     * override equals, so two refs with the same type and id count as distinct entries.
     */
    val added = LinkedHashSet<ItemRef>()
    val removed = LinkedHashSet<ItemRef>()
    val updated = LinkedHashSet<ItemRef>()
    val reordered = LinkedHashSet<ItemRef>()
    val resized = LinkedHashSet<ItemRef>()
}

/** Items to add to and remove from the database. */
class SyncRequest(val added: Collection<ItemRef>, val removed: Collection<ItemRef>)

/** The items kept in [database]; [applied] holds the latest changes written to it. */
class ItemRepository(val database: Database) {
    /**
     * Stays null until the first changes are applied. A StateFlow keeps only the latest value, and
     * collectors that fall behind see just the newest changes.
     */
    val applied = MutableStateFlow<ItemChanges?>(null)
}

/** A DAO: its SQL runs on [db]. */
open class ItemDao(@JvmField val db: Database)

/** The DAO of the links between items and their types. */
class ItemLinkDaoImpl(db: Database) : ItemDao(db)

/** SQL text helpers. */
object SqlUtil {
    /** Appends [count] comma-separated "?" placeholders. */
    fun appendPlaceholders(count: Int, builder: StringBuilder) {
        // For count 3 this appends ?,?,? and for count 0 or less nothing, since repeat then runs
        // no times.
        repeat(count) { builder.append(if (it == 0) "?" else ",?") }
    }
}

/** Runs database work on the calling thread. */
object DbUtil {
    /** Runs [block] on the readable or writable database, in a transaction when [inTransaction]. */
    fun <R> performBlocking(helper: SQLiteOpenHelper, readOnly: Boolean, inTransaction: Boolean, block: (SQLiteDatabase) -> R): R {
        // Getting the database may open, create or upgrade it, which is disk work done on the
        // calling thread.
        val db = if (readOnly) helper.readableDatabase else helper.writableDatabase
        if (!inTransaction) return block(db)
        // On success, setTransactionSuccessful runs before endTransaction, which commits. If block
        // throws, endTransaction runs without it, everything block wrote is rolled back, and the
        // exception propagates.
        db.beginTransaction()
        try {
            return block(db).also { db.setTransactionSuccessful() }
        } finally {
            db.endTransaction()
        }
    }
}

/** Runs database work: hands on to DbUtil. */
object DatabaseRunner {
    /**
     * The result is typed Any?, so callers cast it to whatever their block returns.
     */
    fun perform(helper: SQLiteOpenHelper, readOnly: Boolean, inTransaction: Boolean, block: (SQLiteDatabase) -> Any?) = DbUtil.performBlocking(helper, readOnly, inTransaction, block)
}

/** Runs [sql] with [ids] bound to its placeholders; [kind] 0, 1 or 2 names its table (App, Shortcut, Widget). */
class DeleteByIdsBlock(val kind: Int, private val sql: String, private val ids: List<Long>) : (SQLiteDatabase) -> Unit {
    /**
     * Each id binds to one ? in order, so sql needs exactly ids.size placeholders, such as those
     * written by SqlUtil.appendPlaceholders.
     */
    override fun invoke(db: SQLiteDatabase) = db.execSQL(sql, ids.toTypedArray())
}

/** Writes two values of an item: kind 7 its type by row id, 1 its link by type, 3 one of its flags. */
class ItemUpdateBlock(private val first: Any, private val second: Any, private val kind: Int) : (SQLiteDatabase) -> Unit {
    /**
     * INSERT OR REPLACE removes any row that clashes on a unique or primary key before inserting,
     * so writing the same key again overwrites the row instead of failing. first and second bind
     * to the two ? in order.
     */
    override fun invoke(db: SQLiteDatabase) = db.execSQL(
        when (kind) {
            7 -> "INSERT OR REPLACE INTO ItemType (id, type) VALUES (?, ?)"
            1 -> "INSERT OR REPLACE INTO ItemLink (type, id) VALUES (?, ?)"
            else -> "INSERT OR REPLACE INTO ItemFlag (item, flag) VALUES (?, ?)"
        },
        arrayOf(first, second),
    )
}

/** Gathers the request's changes into the collector and writes them through the holder; gives the changes. */
class SyncChangesBlock(
    repository: ItemRepository,
    private val request: SyncRequest,
    private val collector: ChangeCollector,
    private val holder: TaskHolder,
    private val changes: ItemChanges,
    completion: Continuation?,
) : ActionFunction {
    /**
     * The steps run in order: the request's refs are merged into the collector first, then
     * deletions happen before insertions through the holder. The value returned is the changes
     * object passed at construction, not one built from the collector.
     */
    override fun invoke(scope: Any?, completion: Any?): Any {
        collector.added += request.added
        collector.removed += request.removed
        holder.deleteItems(changes)
        holder.insertItems(changes)
        return changes
    }
}

/** Hands the written changes to the observers of the holder's repository (kind 2). */
class ApplyChangesBlock(private val holder: TaskHolder, private val changes: ItemChanges, index: Int, completion: Continuation?, kind: Int) : ActionFunction {
    /**
     * The cast throws ClassCastException unless holder.value is an ItemRepository. Assigning
     * applied.value notifies the StateFlow's collectors of the new changes.
     */
    override fun invoke(scope: Any?, completion: Any?): Any {
        (holder.value as ItemRepository).applied.value = changes
        return changes
    }
}

/** Where database work runs. */
object BackgroundDispatcher {
    /**
     * Dispatchers.IO is the shared pool sized for blocking calls such as the database work above.
     */
    val INSTANCE: CoroutineDispatcher get() = Dispatchers.IO
}

/** Where work on views runs. */
object MainDispatcherHolder {
    /**
     * Dispatchers.Main needs a main-dispatcher module such as kotlinx-coroutines-android at
     * runtime.
     */
    val dispatcher: CoroutineDispatcher get() = Dispatchers.Main
}

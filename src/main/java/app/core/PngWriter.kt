/*
 * A database task that inserts one PNG icon row and returns the new row's id.
 */
package app.core

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

/** Database work [kind] 0: stores a PNG icon of [size] pixels in the icon cache; returns its row id. */
class PngWriter(private val png: ByteArray, private val size: Int, kind: Int) : (SQLiteDatabase) -> Any? {
    /**
     * insertOrThrow throws SQLException when the insert fails, rather than returning -1.
     */
    override fun invoke(db: SQLiteDatabase): Any? = db.insertOrThrow("IconCache", null, ContentValues().apply {
        put("size", size)
        put("png", png)
    })
}

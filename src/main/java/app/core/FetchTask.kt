/*
 * Run against a SQLiteDatabase, it loads PNG blobs from IconCache one id at a time and stores
 * scaled bitmaps in fetcher.icons, keyed by id.
 */
package app.core

import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap

/** Database work: reads the cached icons [ids] into [fetcher], decoded by IconLoadingTask 10 (one it can't decode is skipped), scaled to [width] x [height]. */
class FetchTask(private val fetcher: IconFetcher, private val width: Int, private val height: Int, private val ids: List<*>) : (SQLiteDatabase) -> Any? {
    override fun invoke(db: SQLiteDatabase): Any? {
        // Runs one query per id; use closes each cursor, even when decoding throws.
        for (id in ids) db.rawQuery("SELECT png FROM IconCache WHERE rowid = ?", arrayOf(id.toString())).use {
            val bitmap = if (it.moveToFirst()) IconLoadingTask(it.getBlob(0), ImageDecoder(null), "icon $id", null, 10).invoke(null, null) as Bitmap? else null
            // Each id must be a Number to make the key. For example, id 7 stores a width x height
            // copy under 7L.
            if (bitmap != null) fetcher.icons[(id as Number).toLong()] = Bitmap.createScaledBitmap(bitmap, width, height, true)
        }
        // Results go into fetcher.icons, so the return value is always null.
        return null
    }
}

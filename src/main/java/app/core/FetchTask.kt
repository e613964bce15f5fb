package app.core

import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory

/** Database work: reads the cached icons [ids] into [fetcher], scaled to [width] x [height]. */
class FetchTask(private val fetcher: IconFetcher, private val width: Int, private val height: Int, private val ids: List<*>) : (SQLiteDatabase) -> Any? {
    override fun invoke(db: SQLiteDatabase): Any? {
        for (id in ids) db.rawQuery("SELECT png FROM IconCache WHERE rowid = ?", arrayOf(id.toString())).use {
            if (it.moveToFirst()) fetcher.icons[(id as Number).toLong()] =
                Bitmap.createScaledBitmap(it.getBlob(0).let { png -> BitmapFactory.decodeByteArray(png, 0, png.size) }, width, height, true)
        }
        return null
    }
}

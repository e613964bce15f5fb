/*
 * Holds the database helper and an in-memory map of bitmaps keyed by row id.
 */
package app.core

import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Bitmap

/** Fetches cached icons from [database] into [icons], by row id. */
class IconFetcher(@JvmField val database: SQLiteOpenHelper) {
    val icons = HashMap<Long, Bitmap>()
}

package app.core

import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Bitmap

/** Fetches cached icons from the database [bitmap] into [icons], by row id. */
class IconFetcher(@JvmField val bitmap: SQLiteOpenHelper) {
    val icons = HashMap<Long, Bitmap>()
}

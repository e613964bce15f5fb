package app.core

import android.database.sqlite.SQLiteOpenHelper

/** A database that work is run on ([executor]). */
class ResourceHandle(@JvmField val executor: SQLiteOpenHelper)

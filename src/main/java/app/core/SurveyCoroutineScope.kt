package app.core

import android.database.sqlite.SQLiteOpenHelper

/** The survey's store: the database its questions are kept in. */
class SurveyCoroutineScope(val target: SQLiteOpenHelper)

/*
 * A database task that inserts one survey question row and returns its row id.
 */
package app.core

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import dralalio.launcher.usage.survey.SurveyQuestionType

/** Database work of the survey store [scope], by [kind]: 0 stores a question; returns its row id. */
class QuestionBlock(
    scope: SurveyCoroutineScope,
    private val type: SurveyQuestionType,
    private val text: String,
    kind: Int,
) : (SQLiteDatabase) -> Any? {
    override fun invoke(db: SQLiteDatabase): Any? = db.insertOrThrow("SurveyQuestion", null, ContentValues().apply {
        // Stored by the enum constant's name, so renaming a SurveyQuestionType constant changes
        // what later rows hold.
        put("type", type.name)
        put("text", text)
    })
}

/*
 * invoke deletes every SurveyQuestion row with the item's type name and text except the one with
 * the highest id, and returns how many rows it deleted.
 */
package app.core

import android.database.sqlite.SQLiteDatabase

/** Database work of the survey store [scope], by [kind]: 26 keeps only the newest copy of a stored question. */
class LambdaBlock(kind: Int, scope: SurveyCoroutineScope, private val item: QuestionItem) : (SQLiteDatabase) -> Any? {
    override fun invoke(db: SQLiteDatabase): Any? {
        // The placeholders are numbered ?1 and ?2, so each bound value fills both of its uses, in
        // the outer WHERE and in the subquery.
        val args = arrayOf(item.type.name, item.text)
        return db.delete(
            "SurveyQuestion",
            "type = ?1 AND text = ?2 AND id < (SELECT MAX(id) FROM SurveyQuestion WHERE type = ?1 AND text = ?2)",
            args,
        )
    }
}

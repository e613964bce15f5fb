/*
 * run logs second at info level with first as its tag, whatever kind is.
 */
package app.core

import android.util.Log

/** An action on two texts, by [kind]: 17 logs [second] under the tag [first]. */
class StringAction(val kind: Int, private val first: String, private val second: String) : Runnable {
    override fun run() {
        Log.i(first, second)
    }
}

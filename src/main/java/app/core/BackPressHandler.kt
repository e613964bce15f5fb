/*
 * Gives a screen a single callback to run on back press.
 */
package app.core

/** What a screen does when back is pressed. */
fun interface BackPressHandler {
    fun onBackPressed()
}

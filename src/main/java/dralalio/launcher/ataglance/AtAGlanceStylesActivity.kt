/*
 * Adds no behaviour to AppCompatActivity; its companion object is empty too.
 */
package dralalio.launcher.ataglance

import androidx.appcompat.app.AppCompatActivity

/** The screen that picks the at-a-glance styles. */
class AtAGlanceStylesActivity : AppCompatActivity() {
    companion object
}

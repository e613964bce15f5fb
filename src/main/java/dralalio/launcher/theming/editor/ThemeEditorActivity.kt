/*
 * Hosts a ThemeEditorFragment in the content view. The savedInstanceState check stops a second
 * copy being added when the activity is recreated.
 */
package dralalio.launcher.theming.editor

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.core.ThemeEditorFragment

/** The screen of the theme editor. */
class ThemeEditorActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, ThemeEditorFragment()).commit()
        }
    }
}

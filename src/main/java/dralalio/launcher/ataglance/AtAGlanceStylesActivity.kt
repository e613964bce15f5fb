package dralalio.launcher.ataglance

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** The screen that picks the at-a-glance styles. */
class AtAGlanceStylesActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    companion object
}

package dralalio.launcher.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.core.AudioUtils
import app.core.BaseActivity

/** The settings screen. */
class SettingsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    companion object {
        /** Starts the settings, scaling up from the view when there is one. */
        fun start(context: Context, view: View?) {
            AudioUtils.launch(Intent(context, SettingsActivity::class.java), context, view)
        }
    }
}

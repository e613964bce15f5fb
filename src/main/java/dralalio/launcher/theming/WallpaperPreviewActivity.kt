/*
 * Hosts a PreviewSheetController in the content view. It adds the fragment only on a fresh start,
 * since after recreation the fragment manager restores the one it already holds.
 */
package dralalio.launcher.theming

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.core.PreviewSheetController

/** The screen that previews a wallpaper (the intent's data) with its video (the "video" extra). */
class WallpaperPreviewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, PreviewSheetController()).commit()
        }
    }
}

package dralalio.launcher.text

import android.graphics.Typeface
import java.io.File

/** A font downloaded from [url] into [file]; [typeface] once it is loaded. */
class RemoteFont(val url: String, val file: File) {
    @Volatile var typeface: Typeface? = null
}

/*
 * Downloads a RemoteFont to its file on first use, then loads the typeface from that file.
 */
package app.core

import android.graphics.Typeface
import dralalio.launcher.text.RemoteFont
import java.net.URL

/** Suspend body that downloads a remote font once and loads its typeface. */
class FontLoadTask(request: LoadRequest, private val font: RemoteFont, completion: Continuation?, kind: Int) : ActionFunction {
    override fun invoke(scope: Any?, completion: Any?): Any {
        // An existing file skips the download, so later calls only read from disk.
        if (!font.file.exists()) URL(font.url).openStream().use { input -> font.file.outputStream().use { input.copyTo(it) } }
        font.typeface = Typeface.createFromFile(font.file)
        return Unit.INSTANCE
    }
}

/*
 * Pairs a font's URL and local file with its loaded typeface. load hands IconLoadingTask the
 * stored job and keeps the handle it returns, which stays the same while a load is live.
 */
package dralalio.launcher.text

import android.graphics.Typeface
import app.core.IconLoadingTask
import app.core.JobHandle
import app.core.LoadRequest
import kotlinx.coroutines.CoroutineScope
import java.io.File

/** A font downloaded from [url] into [file]; [typeface] once it is loaded. */
class RemoteFont(val url: String, val file: File) {
    @Volatile var typeface: Typeface? = null
    private var job: JobHandle? = null

    /** Starts the load in [scope] unless one is running (IconLoadingTask 4): the load's job. */
    fun load(scope: CoroutineScope) = (IconLoadingTask(LoadRequest(scope), this, null).invoke(job, null) as JobHandle).also { job = it }
}

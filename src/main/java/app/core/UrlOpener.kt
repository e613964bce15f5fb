package app.core

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens [url] in the browser (body [kind] of the app's link callbacks). */
class UrlOpener(val kind: Int, private val context: Context, private val url: String) : ActionCallback2 {
    override fun invoke(view: Any?): Any {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        return Unit.INSTANCE
    }
}

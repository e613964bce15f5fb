/*
 * invoke ignores its view argument and kind, opens url through ColorResolver.openUrl, and returns
 * Unit.INSTANCE.
 */
package app.core

import android.content.Context

/** Opens [url] in the browser (body [kind] of the app's link callbacks). */
class UrlOpener(val kind: Int, private val context: Context, private val url: String) : OneArgFunction {
    override fun invoke(view: Any?): Any {
        ColorResolver.openUrl(context, url)
        return Unit.INSTANCE
    }
}

/*
 * Wraps a sheet dialog for loaders: both context and scope come from the dialog, and
 * ScopedLoaderCallback passes no permission requester. CopyTextBlock fills a TextView and makes a
 * tap copy its text.
 */
package app.core

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

/**
 * What a loader in a sheet works with: the sheet's context, its scope (ended when the sheet closes),
 * the requester it starts, and finish() closing the sheet.
 */
open class LoaderCallback(private val dialog: Dialog, private val permission: PermissionRequester?) {
    val context: Context get() = dialog.context
    /**
     * Throws NullPointerException when built without a requester, as every ScopedLoaderCallback
     * is.
     */
    val requester: PermissionRequester get() = permission!!
    /**
     * Read at construction, so a dialog that is not a LifecycleOwner fails there with
     * ClassCastException.
     */
    @JvmField val scope = (dialog as LifecycleOwner).lifecycleScope

    fun finish() = dialog.dismiss()
}

/** A sheet's LoaderCallback that asks for no permission. */
class ScopedLoaderCallback(dialog: Dialog) : LoaderCallback(dialog, null)

/** Shows a sheet's copyable text in its view; a tap copies it (CopyTextAction kind 0). */
class CopyTextBlock(private val view: View, private val text: CharSequence, completion: Continuation?, label: Int) : ActionFunction {
    override fun invoke(scope: Any?, completion: Any?): Any {
        (view as TextView).text = text
        view.setOnClickListener { CopyTextAction(0, text).invoke(ClickEvent(it), it) }
        return Unit.UNIT
    }
}

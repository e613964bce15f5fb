package app.core

import android.app.Dialog
import android.content.Context

/** What a loader in a sheet works with: the sheet's context, the requester it starts, and finish() closing the sheet. */
open class LoaderCallback(private val dialog: Dialog, val requester: PermissionRequester) {
    val context: Context get() = dialog.context

    fun finish() = dialog.dismiss()
}

/*
 * Asks an activity's user for one runtime permission, and only when the platform reports that it
 * is not granted yet.
 */
package app.core

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** Asks the user for a permission the app does not have yet. */
class PermissionRequester(private val activity: Activity, private val permission: String) {
    fun startRequest() {
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            // Uses request code 0, and the answer comes to the activity's
            // onRequestPermissionsResult; when the permission is already granted, nothing is asked
            // and no answer comes.
            ActivityCompat.requestPermissions(activity, arrayOf(permission), 0)
        }
    }
}

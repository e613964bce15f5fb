package app.core

import android.content.res.Configuration
import android.content.res.Resources

/** Checks of the device the app runs on. */
object DeviceChecks {
    /** A small screen, below Android's normal screen size. */
    fun isCompact() = !Resources.getSystem().configuration.isLayoutSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_NORMAL)
}

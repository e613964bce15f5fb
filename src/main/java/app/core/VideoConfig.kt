/*
 * Each flag is read once when the object is built, so a later network switch or battery saver
 * change needs a new VideoConfig.
 */
package app.core

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.PowerManager

/** How the device suits a video: low on memory, on a slow (metered) network, or saving battery, which skips the onboarding video. */
class VideoConfig(context: Context) {
    val isLowMemoryDevice = context.getSystemService(ActivityManager::class.java).isLowRamDevice
    val isSlowNetwork = context.getSystemService(ConnectivityManager::class.java).isActiveNetworkMetered
    val skipVideoForOnboarding = context.getSystemService(PowerManager::class.java).isPowerSaveMode
}

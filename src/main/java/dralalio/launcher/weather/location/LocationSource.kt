/*
 * Reads the device location through LocationManager. Both methods check the coarse location
 * permission and pick the network provider, else GPS. A missing permission or no enabled provider
 * throws ExpectedNoLocationException, and a null result throws NoLocationException.
 */
package dralalio.launcher.weather.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.CancellationSignal
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** The device's location, read through LocationManager from the network provider, else GPS. */
class LocationSource(private val context: Context) {
    /** The location the device last had. */
    fun locate(): Location = manager(context).let { it.getLastKnownLocation(provider(it)) } ?: throw NoLocationException()

    /** A fresh location, asked of the device through the screen's context. */
    suspend fun locateForced(contextRef: WeakReference<Context>): Location {
        // Falls back to the application context once the screen's context has been collected.
        val manager = manager(contextRef.get() ?: context)
        val provider = provider(manager)
        return suspendCancellableCoroutine<Location?> { continuation ->
            val signal = CancellationSignal()
            // Cancelling the coroutine also cancels the pending location request.
            continuation.invokeOnCancellation { signal.cancel() }
            // Runnable::run delivers the result on the thread that reports it. A null location
            // resumes with null and then becomes NoLocationException.
            LocationManagerCompat.getCurrentLocation(manager, provider, signal, Runnable::run) { continuation.resume(it) }
        } ?: throw NoLocationException()
    }

    private fun manager(context: Context): LocationManager {
        // Checked before any LocationManager call, so a missing permission is reported as the
        // expected case.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw ExpectedNoLocationException()
        }
        return context.getSystemService(LocationManager::class.java)
    }

    private fun provider(manager: LocationManager) =
        listOf(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER).firstOrNull(manager::isProviderEnabled)
            ?: throw ExpectedNoLocationException()
}

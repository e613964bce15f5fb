/*
 * Robolectric tests of the weather-location sheet shown from the home screen. Each test instance
 * builds its own HomeActivity. show opens the sheet through HomeModel and polls, moving the looper
 * 50 ms a step, until the sheet closes; header reads the sheet's title. The tests cover a device
 * with a known, geocoded place, and the cases without permission or without a last location.
 */
package app.core

import android.Manifest
import android.app.Application
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.widget.TextView
import dralalio.launcher.R
import dralalio.launcher.ui.HomeActivity
import dralalio.launcher.weather.location.NoLocationException
import java.time.Duration
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class WeatherLocationTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    /**
     * A getter, so the view model is looked up again on each use.
     */
    private val model get() = home.getViewModel<LoaderViewModel>()

    /** Shows the sheet and runs it until it closes; the lookup runs on another thread. */
    private fun show(forceRefresh: Boolean): OnboardingDialog {
        (home.homeModel() as HomeModel).showWeatherLocation(forceRefresh, true)
        // Runs posted work so that the dialog exists before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = ShadowDialog.getLatestDialog() as OnboardingDialog
        waitFor(Duration.ofMillis(50)) { !sheet.isShowing }
        return sheet
    }

    /**
     * True only for an error log entry that carries both the no-location text and a
     * NoLocationException.
     */
    private fun reported() = ShadowLog.getLogs()
        .any { it.type == Log.ERROR && it.msg == app.getString(R.string.error_no_location) && it.throwable is NoLocationException }

    private fun header(sheet: OnboardingDialog) = sheet.findViewById<TextView>(R.id.header_text_view)!!.text.toString()

    @Test
    fun showsAndSavesTheDevicesPlace() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        // The fix is stamped with the current elapsed time.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 52.52; longitude = 13.4; elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() })
        // The shadow geocoder answers lookups with this address, which the sheet shows as "Berlin,
        // Germany".
        shadowOf(model.geocoder).setFromLocation(listOf(Address(Locale.US).apply { locality = "Berlin"; countryName = "Germany" }))

        val sheet = show(forceRefresh = true)
        assertEquals("Berlin, Germany", header(sheet))
        assertEquals(52.52, model.weatherRepository.place!!.location.latitude, 1e-9)
        assertTrue(model.weatherRepository.detailed)
        assertFalse(sheet.isShowing)
    }

    @Test
    fun withoutLocationShowsNoLocationOrReportsIt() {
        val sheet = show(forceRefresh = false) // no permission
        assertEquals(app.getString(R.string.error_no_location), header(sheet))
        assertFalse(sheet.isShowing)

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION) // the device has no location yet
        // With permission but no last known location, the header stays empty and the error is
        // logged instead.
        val reporting = show(forceRefresh = false)
        assertTrue(reported())
        assertEquals("", header(reporting))
        assertFalse(reporting.isShowing)
    }
}

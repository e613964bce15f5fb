/*
 * Each call makes one WeatherLocationLoader, which holds the activity only through a
 * WeakReference, and registers the header layout with the sheet. Whenever the header binds, a new
 * LoaderCallback joins the dialog to a coarse-location permission requester. The loader then runs
 * on that callback's scope with the header view. OnboardingDialog shows the sheet.
 */
package app.core

import android.Manifest
import android.app.Dialog
import android.view.View
import dralalio.launcher.R
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Shows the weather location sheet in the home activity: its header finds the device's place (afresh
 * when [forceRefresh]), shows it and closes the sheet.
 */
fun HomeModel.showWeatherLocation(forceRefresh: Boolean, detailed: Boolean) = sendSecondary { activity ->
    val sheet = UiHelper(activity)
    val loader = WeatherLocationLoader(forceRefresh, activity.getViewModel(), WeakReference(activity), sheet, detailed)
    sheet.addLayout(R.layout.weather_location_header) { dialog, view ->
        val callback = LoaderCallback(dialog as Dialog, PermissionRequester(activity, Manifest.permission.ACCESS_COARSE_LOCATION))
        callback.scope.launch { loader(callback, view as View) }
        Unit.UNIT
    }
    OnboardingDialog(sheet, null).show()
}

package app.core

import android.location.Geocoder
import androidx.lifecycle.ViewModel
import dralalio.launcher.weather.WeatherRepository
import dralalio.launcher.weather.location.LocationSource

/** What the weather location loader works with: the device location, the saved place, errors and the geocoder. */
class LoaderViewModel(
    val locationSource: LocationSource,
    val weatherRepository: WeatherRepository,
    val errorReporter: ErrorReporter,
    val geocoder: Geocoder,
) : ViewModel()

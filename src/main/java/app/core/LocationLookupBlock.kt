/*
 * The geocoder lookup runs on every invoke and blocks until it answers.
 */
package app.core

import android.location.Location
import dralalio.launcher.weather.WeatherPlace
import java.io.IOException

/** Turns a location into the weather place, with the geocoder's address for it if there is one. */
class LocationLookupBlock(private val viewModel: LoaderViewModel, private val location: Location) {
    operator fun invoke() = WeatherPlace(location, try {
        // Asks for at most one address; a null or empty result leaves the address null.
        viewModel.geocoder.getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull()
    } catch (e: IOException) {
        null // no geocoder service: the place keeps its coordinates
    })
}

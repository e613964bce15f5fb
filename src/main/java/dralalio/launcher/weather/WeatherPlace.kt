package dralalio.launcher.weather

import android.location.Address
import android.location.Location
import java.util.Locale

/** A place the weather is for: where the device was, and its address when the geocoder knew one. */
class WeatherPlace(val location: Location, val address: Address?) {
    /** The coordinates, for a place with no address. */
    fun describe(): String = String.format(Locale.ROOT, "%.4f, %.4f", location.latitude, location.longitude)
}

/*
 * Holds the last saved place and detailed flag. Only save writes them, both together, and before
 * any save they are null and false.
 */
package dralalio.launcher.weather

/** The weather's place: the one saved last, and whether it was saved for the detailed weather. */
class WeatherRepository {
    var place: WeatherPlace? = null
        private set
    var detailed = false
        private set

    fun save(place: WeatherPlace, detailed: Boolean) {
        this.place = place
        this.detailed = detailed
    }
}

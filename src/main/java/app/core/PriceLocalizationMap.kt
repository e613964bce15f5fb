/*
 * Maps each currency code to a country and a price ratio; for example, BRL's 0.452 means 45.2% of
 * the US price.
 */
package app.core

/** Pro's localized prices by currency: the country each is set for and its ratio to the US price. */
object PriceLocalizationMap {
    val localizedPrices = mapOf(
        "BRL" to LocalizedPrice("br", 0.452),
        "IDR" to LocalizedPrice("id", 0.391),
        "INR" to LocalizedPrice("in", 0.348),
        "MXN" to LocalizedPrice("mx", 0.567),
        "TRY" to LocalizedPrice("tr", 0.296),
    )
}

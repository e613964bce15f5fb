package app.core

/** A localized price: the country it is set for and its ratio to the US price. */
class LocalizedPrice(val countryCode: String, val priceRatio: Double)

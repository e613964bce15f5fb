package app.core

/** A product the store sells, by its price: the currency code (key) and the amount in micros. */
class StoreProduct(val price: Map.Entry<String, Long>?)

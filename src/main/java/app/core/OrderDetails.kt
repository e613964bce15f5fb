package app.core

/** A purchase order: its number, identifier, time (ms) and product. */
class OrderDetails(val orderNumber: String?, val identifier: String, val purchaseTime: Long, val productId: String)

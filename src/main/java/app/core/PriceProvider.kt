/*
 * Turns the billing store's products into a Pro offer of up to three products.
 */
package app.core

import com.android.billingclient.api.BillingStore

/** The Pro offer as the store prices it. */
class PriceProvider {
    /** The store's first three products (null past its last), or null when it sells none. */
    fun getOffer(): Triple<StoreProduct?, StoreProduct?, StoreProduct?>? {
        val products = BillingStore.queryProducts().values.map { StoreProduct(it) }
        // With two products the result is (first, second, null); the order follows the order of
        // the returned map's values.
        return if (products.isEmpty()) null else Triple(products[0], products.getOrNull(1), products.getOrNull(2))
    }
}

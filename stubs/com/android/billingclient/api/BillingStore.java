package com.android.billingclient.api;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

/**
 * Stand-in for the Play billing service (billing is not rebuilt): the products on sale with their
 * prices, and the products this device has bought, each with its purchase token. It answers unpaid:
 * nothing is bought unless a test's own call adds a purchase.
 */
public final class BillingStore {
    private static final Map<String, String> purchased = new LinkedHashMap<>();
    /** Product to price: currency code and amount in micros. Pro sells at 9.99 US dollars. */
    private static final Map<String, Map.Entry<String, Long>> prices = new LinkedHashMap<>();

    static {
        clear();
    }

    private BillingStore() {}

    public static synchronized boolean isPurchased(String product) {
        return purchased.containsKey(product);
    }

    /** Answers the purchases (product to purchase token) later, on a thread of its own, as the service does. */
    public static void queryPurchases(Consumer<Map<String, String>> listener) {
        new Thread(() -> {
            Map<String, String> copy;
            synchronized (BillingStore.class) {
                copy = new LinkedHashMap<>(purchased);
            }
            listener.accept(copy);
        }).start();
    }

    /** The products on sale with their prices, in the store's order. */
    public static synchronized Map<String, Map.Entry<String, Long>> queryProducts() {
        return new LinkedHashMap<>(prices);
    }

    /** For tests only: sets the product's price. */
    public static synchronized void setPrice(String product, String currency, long micros) {
        prices.put(product, new AbstractMap.SimpleImmutableEntry<>(currency, micros));
    }

    /** For tests only: buys the product and returns its purchase token. */
    public static synchronized String addPurchase(String product) {
        // The token is a random UUID made here and kept until clear, whereas Google Play issues
        // real purchase tokens.
        return purchased.computeIfAbsent(product, p -> UUID.randomUUID().toString());
    }

    /** For tests only: forgets every purchase and set price. */
    public static synchronized void clear() {
        purchased.clear();
        prices.clear();
        // Every clear restores this fixed price, whereas Play takes product prices from the Play
        // Console, not from the app.
        setPrice("pro", "USD", 9_990_000L);
    }
}

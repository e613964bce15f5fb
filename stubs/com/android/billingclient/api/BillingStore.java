package com.android.billingclient.api;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Play billing service (billing is not rebuilt): the products this device has
 * bought. It answers unpaid: nothing is bought unless a test's own call adds a purchase.
 */
public final class BillingStore {
    private static final Set<String> purchased = new HashSet<>();

    private BillingStore() {}

    public static synchronized boolean isPurchased(String product) {
        return purchased.contains(product);
    }

    /** For tests only. */
    public static synchronized void addPurchase(String product) {
        purchased.add(product);
    }
}

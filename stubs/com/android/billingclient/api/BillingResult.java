/*
 * Here the code is a public field set by a constructor; the library exposes it through
 * getResponseCode() and builds results with a builder.
 */
package com.android.billingclient.api;

/** Stand-in for the billing library's result of a billing call: its response code. */
public final class BillingResult {
    public final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }
}

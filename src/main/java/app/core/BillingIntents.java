/*
 * Turns an intent carrying a billing response code into a BillingResult, logging under the
 * caller's tag when there is no intent.
 */
package app.core;

import android.content.Intent;
import android.util.Log;
import com.android.billingclient.api.BillingResult;

/** Reads billing answers from intents. */
public final class BillingIntents {
    /** The RESPONSE_CODE extra (OK when absent); ERROR (6) without an intent. */
    public static BillingResult resultFromIntent(Intent intent, String tag) {
        if (intent == null) {
            Log.w(tag, "Got null intent");
            return new BillingResult(6);
        }
        return new BillingResult(intent.getIntExtra("RESPONSE_CODE", 0));
    }
}

/*
 * Holds global feature switches as mutable statics and derives the Pro licence from the billing
 * store.
 */
package app.core;

import com.android.billingclient.api.BillingStore;
import java.util.ArrayList;
import java.util.List;

/** The features that are on, and the licence that unlocks the Pro ones. */
public class FeatureFlags implements FeatureContext {
    public static final String PRO_PRODUCT = "pro";
    /**
     * These are static, so every instance and caller shares the same values.
     */
    public static boolean useShaderRenderer = false;
    public static boolean enabled = true;

    public final List listeners = new ArrayList();

    /** Pro comes from a purchase of the Pro product in the store. */
    public LicenseState getLicenseState() {
        // A new LicenseState is built on each call, so a new purchase shows up the next time this
        // is asked.
        return new LicenseState(BillingStore.isPurchased(PRO_PRODUCT));
    }

    /** The feature settings: enabled tells whether features are on. */
    public FeatureFlags getConfig() {
        // Returns this instance itself, not a copy.
        return this;
    }
}

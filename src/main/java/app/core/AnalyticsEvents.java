/*
 * Appends an event name and its optional parameters to the Companion's lists.
 */
package app.core;

import android.os.Bundle;

/** Logs analytics events by name, from any thread. */
public final class AnalyticsEvents {
    private AnalyticsEvents() {}

    public static void log(Analytics.Companion analytics, String name) {
        log(analytics, name, null);
    }

    /**
     * Synchronized on the class, so concurrent callers add each name and its params as a pair and
     * the two lists keep the same length.
     */
    public static synchronized void log(Analytics.Companion analytics, String name, Bundle params) {
        analytics.events.add(name);
        analytics.params.add(params);
    }
}

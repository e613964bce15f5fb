package app.core;

/** Logs analytics events by name. */
public final class AnalyticsEvents {
    private AnalyticsEvents() {}

    public static void log(Analytics.Companion analytics, String name) {
        analytics.events.add(name);
    }
}

/*
 * Immutable bundle of nine shared dependencies: configuration, database, analytics, network,
 * cache, logger, scheduler, clock and shared preferences. Each is passed once to the constructor
 * and exposed as a public final field, so one object can be handed around in place of the separate
 * services.
 */
package app.core;

import android.content.SharedPreferences;

import dralalio.launcher.savesystem.Database;

public final class AppServices {
    public final NetworkService network;
    public final Database database;
    public final AppConfig config;
    public final SharedPreferences preferences;
    public final SchedulerService scheduler;
    public final CacheService cache;
    public final AnalyticsService analytics;
    public final ClockService clock;
    public final LogService logger;

    /**
     * The parameter order differs from the field order. Arguments are stored exactly as given,
     * with no null checks.
     */
    public AppServices(AppConfig config,
                       Database database,
                       AnalyticsService analytics,
                       NetworkService network,
                       CacheService cache,
                       LogService logger,
                       SchedulerService scheduler,
                       ClockService clock,
                       SharedPreferences preferences) {
        this.config = config;
        this.database = database;
        this.analytics = analytics;
        this.network = network;
        this.cache = cache;
        this.logger = logger;
        this.scheduler = scheduler;
        this.clock = clock;
        this.preferences = preferences;
    }
}

/*
 * Forwards a refresh flag to every entry in ConfigRegistry.entries. It holds the ConfigRegistry
 * class lock while walking the map, so code that synchronizes on that class cannot change the
 * entries mid-loop.
 */
package app.core;

import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

public final class ConfigRefresher implements RefreshListener {

    public static final AtomicReference instance = new AtomicReference();

    @Override
    public final void refresh(boolean value) {
        Random random = ConfigRegistry.random;
        synchronized (ConfigRegistry.class) {
            for (ConfigEntry entry : ConfigRegistry.entries.values()) {
                entry.onRefresh(value);
            }
        }
    }
}

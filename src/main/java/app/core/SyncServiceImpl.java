/*
 * Holds the scope syncs run in and lastSyncTime, which SyncJob sets in wall-clock milliseconds; it
 * is 0 before any sync.
 */
package app.core;

import kotlinx.coroutines.CoroutineScope;

/** The sync service: its syncs run in coroutineScope, and it keeps when the last one ran. */
public final class SyncServiceImpl implements SyncService {
    public final CoroutineScope coroutineScope;
    public long lastSyncTime;

    public SyncServiceImpl(CoroutineScope coroutineScope) {
        this.coroutineScope = coroutineScope;
    }
}

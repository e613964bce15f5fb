package app.core;

/** Syncs the app's data: see SyncServiceImpl. */
public interface SyncService {
}

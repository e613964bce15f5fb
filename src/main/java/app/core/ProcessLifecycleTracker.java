/*
 * Holds the counters and flags that the process lifecycle is worked out from, along with its
 * LifecycleDispatcher.
 */
package app.core;

/** Counts the app's started and resumed activities to move the process lifecycle (DispatchRunnable 7). */
public final class ProcessLifecycleTracker {
    public final LifecycleDispatcher dispatcher = new LifecycleDispatcher();
    public int startedCount;
    public int resumedCount;
    /**
     * Both flags start true, because no activity has started yet.
     */
    public boolean pauseSent = true;
    public boolean stopSent = true;
}

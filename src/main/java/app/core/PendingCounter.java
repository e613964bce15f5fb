/*
 * Holds a mutable count of pending work in one public field, which starts at zero.
 */
package app.core;

/** Counts work still pending. */
public final class PendingCounter {
    public int pendingCount;
}

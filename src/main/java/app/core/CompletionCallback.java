/*
 * Notified after a call closes; the single method carries no result.
 */
package app.core;

/** Told when a call has closed. */
public interface CompletionCallback {
    void notifyClosed();
}

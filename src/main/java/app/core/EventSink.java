/*
 * Takes int events through onEvent and a separate onFlush signal.
 */
package app.core;

/** Receives events and flushes. */
public interface EventSink {
    void onEvent(int event);

    void onFlush();
}

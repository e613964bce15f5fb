/*
 * Receives each event as a plain int code through dispatchEvent.
 */
package app.core;

/** Takes events by number. */
public interface EventCallback {
    void dispatchEvent(int event);
}

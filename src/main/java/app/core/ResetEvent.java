/*
 * Holds the value something was reset to, as an event payload.
 */
package app.core;

/** An event carrying the value something was reset to. */
public final class ResetEvent implements EventPayload {
    public final Object value;

    public ResetEvent(Object value) {
        this.value = value;
    }
}

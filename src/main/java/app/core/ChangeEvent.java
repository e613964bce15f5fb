/*
 * Carries one changed value, as given, as an event payload.
 */
package app.core;

/** An event carrying a changed value. */
public final class ChangeEvent implements EventPayload {
    public final Object value;

    public ChangeEvent(Object value) {
        this.value = value;
    }
}

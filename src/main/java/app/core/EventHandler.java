/*
 * Implementers handle a ClickEvent; handle() casts an untyped value and drops onEvent's result.
 */
package app.core;

/** Handles a click, or an event's value, which is a click. */
public interface EventHandler {
    /** True when the click is used up. */
    boolean onEvent(ClickEvent event);

    default void handle(Object value) {
        onEvent((ClickEvent) value);
    }
}

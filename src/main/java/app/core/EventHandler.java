package app.core;

/** Handles an event's value. */
public interface EventHandler {
    void handle(Object value);
}

package app.core;

/** What an event carries. */
public interface EventPayload {
}

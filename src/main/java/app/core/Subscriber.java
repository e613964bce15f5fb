package app.core;

/** Receives what a Broadcaster sends. */
public interface Subscriber {
}

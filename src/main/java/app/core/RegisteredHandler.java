package app.core;

/** An EventSink registered with a CallbackRegistry. */
public interface RegisteredHandler extends EventSink {
}

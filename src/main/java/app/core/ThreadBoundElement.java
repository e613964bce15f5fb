package app.core;

/** A context element bound to the thread its coroutine runs on. */
public interface ThreadBoundElement extends ContextElement {
}

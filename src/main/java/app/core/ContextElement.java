package app.core;

/** One element of a coroutine context. */
public interface ContextElement {
}

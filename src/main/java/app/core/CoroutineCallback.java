package app.core;

/** Another name for a {@link Continuation}. */
public interface CoroutineCallback extends Continuation {
}

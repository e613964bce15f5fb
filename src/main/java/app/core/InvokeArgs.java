package app.core;

/** Another name for a {@link Continuation}. */
public interface InvokeArgs extends Continuation {
}

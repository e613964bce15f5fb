package app.core;

/** Another name for a {@link BaseContinuation}. */
public abstract class Continuation2 extends BaseContinuation {
    public Continuation2(Continuation2 completion) {
        super(completion);
    }
}

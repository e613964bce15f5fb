package app.core;

/** Another name for a {@link ContinuationBase} frame. */
public abstract class CoroutineFrame extends ContinuationBase {
    public CoroutineFrame(CoroutineFrame completion) {
        super(completion);
    }
}

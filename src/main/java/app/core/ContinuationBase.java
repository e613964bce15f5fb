/*
 * A common base for suspend bodies and their frames. resume runs invokeSuspend and, unless the
 * body suspended, passes the outcome up the completion chain, so results climb frame by frame.
 * Subclasses must override invokeSuspend, and create if they are to be started fresh, since the
 * defaults throw.
 */
package app.core;

/**
 * Base of the compiler-shaped suspend bodies and their continuation frames. A body overrides
 * invokeSuspend (and create, to get a fresh frame per run); a frame overrides resume to store the
 * value, mark its label and re-enter its owner. The completion is the caller's continuation.
 */
public abstract class ContinuationBase implements CoroutineCallback {
    public final Continuation completion;

    public ContinuationBase(ContinuationBase completion) {
        this(0, (Continuation) completion);
    }

    public ContinuationBase(int arity, Continuation completion) {
        this.completion = completion;
    }

    /** Runs the body with the value this frame resumes with. */
    public Object invokeSuspend(Object result) {
        throw new IllegalStateException("invokeSuspend has not been overridden");
    }

    /** Re-enters the body; once it finishes, its result goes on to the completion. */
    @Override
    public Object resume(Object value) {
        Object outcome = invokeSuspend(value);
        // A suspended outcome stops here: the frame is resumed again later, and only then does the
        // completion hear the result. A null completion ends the chain.
        if (outcome != SuspendMarker.COROUTINE_SUSPENDED && completion != null) {
            completion.resume(outcome);
        }
        return outcome;
    }

    public Continuation create(Continuation completion, Object value) {
        throw new UnsupportedOperationException("create(Continuation, Object) has not been overridden");
    }

    public CoroutineCallback create(CoroutineCallback completion, Object value) {
        throw new UnsupportedOperationException("create(CoroutineCallback, Object) has not been overridden");
    }
}

/*
 * Suspended state for a ResumableLoader: resume stores the result, sets the sign bit of label and
 * reruns loader.load with itself. A finished outcome comes back wrapped in LoadResult, while the
 * suspension marker is returned as is to signal that the work is still pending.
 */
package app.core;

import java.io.Serializable;

public final class ResumeContinuation extends ContinuationBase {

    public Object result;

    public PendingEntry pending;

    public int label;

    public final ResumableLoader loader;

    public ResumeContinuation(ResumableLoader loader,
            ContinuationBase continuation) {
        super(continuation);
        this.loader = loader;
    }

    @Override
    public final Object resume(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Serializable outcome = this.loader.load(this);
        if (outcome != SuspendMarker.COROUTINE_SUSPENDED) {
            return new LoadResult(outcome);
        }
        return outcome;
    }
}

/*
 * A continuation frame whose resume goes through resumeWith, then deliverValue, then
 * invokeSuspend, so a subclass can step in at either stage. Only a finished result, never the
 * suspended marker, is passed on to the completion.
 */
package app.core;

/**
 * A continuation frame that is resumed through resumeWith or deliverValue; once its owner finishes,
 * the result goes on to the completion.
 */
public abstract class BaseContinuation extends ContinuationBase {
    public BaseContinuation(ContinuationBase completion) {
        super(completion);
    }

    @Override
    public Object resume(Object value) {
        Object outcome = resumeWith(value);
        if (outcome != SuspendMarker.COROUTINE_SUSPENDED && completion != null) {
            completion.resume(outcome);
        }
        return outcome;
    }

    public Object resumeWith(Object result) {
        return deliverValue(result);
    }

    public Object deliverValue(Object value) {
        return invokeSuspend(value);
    }
}

package app.core;

/** A continuation frame that is resumed through resumeWith or deliverValue. */
public abstract class BaseContinuation extends ContinuationBase {
    public BaseContinuation(ContinuationBase completion) {
        super(completion);
    }

    @Override
    public Object resume(Object value) {
        return resumeWith(value);
    }

    public Object resumeWith(Object result) {
        return deliverValue(result);
    }

    public Object deliverValue(Object value) {
        return invokeSuspend(value);
    }
}

/*
 * Holds the suspended state of a FlagTask run: resume stores the incoming result, sets the sign
 * bit of label, and re-enters owner.run with this object so the run can continue.
 */
package app.core;

public final class FlagContinuation extends ContinuationBase {

    public boolean flag;

    public int label;

    public long savedTime;

    public Object result;

    public final FlagTask owner;

    public FlagContinuation(FlagTask owner,
            ContinuationBase continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object resume(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.run(this);
    }
}

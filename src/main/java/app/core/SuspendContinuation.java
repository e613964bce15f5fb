/*
 * Continuation that records the value it is resumed with and re-enters its owner's invokeSuspend,
 * passing itself so the owner can read label and result.
 */
package app.core;

public final class SuspendContinuation extends BaseContinuation {
    public int label;
    public Object result;
    public final SuspendOwner owner;

    public SuspendContinuation(SuspendOwner owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object resumeWith(Object result) {
        this.result = result;
        // OR with the sign bit sets bit 31 and keeps the lower bits, so a label of 2 becomes
        // 0x80000002.
        this.label |= Integer.MIN_VALUE;

        return this.owner.invokeSuspend(null, this);
    }
}

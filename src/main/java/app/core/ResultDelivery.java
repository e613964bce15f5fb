/*
 * Resumes the owner's fetch call: an arriving value is stored, the flags are marked, and fetch is
 * called again with this same object.
 */
package app.core;

public final class ResultDelivery extends BaseContinuation {

    public Object pendingResult;
    public CoroutineState state;
    public int flags;
    public final dralalio.launcher.play_store.PlayStoreHelper owner;

    public ResultDelivery(dralalio.launcher.play_store.PlayStoreHelper owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object deliverValue(Object value) {
        // Stored before the call below so the value is already in place when fetch is re-entered.
        pendingResult = value;
        // Sign bit marks the continuation as resumed
        flags |= Integer.MIN_VALUE;
        return owner.fetch(this);
    }
}

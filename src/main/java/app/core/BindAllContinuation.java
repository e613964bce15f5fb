/*
 * A saved frame for a suspended BindingOwner.bindAll. The mutable fields keep bindAll's working
 * values while it waits. Resuming re-enters bindAll on the fixed parent owner with this frame, so
 * bindAll picks up from those fields.
 */
package app.core;

public final class BindAllContinuation extends BaseContinuation {
    public OneArgFunction callback;

    public int index;

    public Object result;

    public int label;

    public boolean started;

    public BindingOwner owner;

    public ColumnSpec columns;

    public ViewBinder binder;

    /**
     * Fixed at creation, unlike the mutable owner field that bindAll saves.
     */
    public final BindingOwner parentOwner;

    public BindAllContinuation(BindingOwner parent, BaseContinuation completion) {
        super(completion);
        this.parentOwner = parent;
    }

    @Override
    public final Object resumeWith(Object result) {
        // Kept so bindAll can read the resumed value from this continuation.
        this.result = result;
        // Marks this continuation as resumed before re-entering bindAll.
        label |= Integer.MIN_VALUE;
        // The call carries no state of its own; it all comes from this continuation's fields.
        return BindingOwner.bindAll(parentOwner, null, null, 0, false, this);
    }
}

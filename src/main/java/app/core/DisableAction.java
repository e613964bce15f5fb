/*
 * A SuspendFunction3 that always calls action with Boolean.FALSE as the new state, then returns
 * then's result, or Unit.UNIT when then is null.
 */
package app.core;

/** Turns a feature off or keeps it off: runs action with the sheet and the feature's new state, then then. */
public final class DisableAction implements SuspendFunction3 {
    public final boolean enabled;
    public final SuspendFunction3 action;
    public final ActionFunction then;

    public DisableAction(boolean enabled, SuspendFunction3 action, ActionFunction then, Continuation completion, int kind) {
        this.enabled = enabled;
        this.action = action;
        this.then = then;
    }

    @Override
    public Object invoke(Object dialog, Object view, Object completion) {
        // Either step may be null and is then skipped; action's own return value is dropped.
        if (action != null) {
            action.invoke(dialog, Boolean.FALSE, completion);
        }
        return then != null ? then.invoke(dialog, completion) : Unit.UNIT;
    }
}

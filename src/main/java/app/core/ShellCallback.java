/*
 * Holds a target and an id and forwards each shell it receives to the target.
 */
package app.core;

/** Receives a shell for its target; id 11 hands it to a ShellRequester. */
public final class ShellCallback {
    public final int id;
    public final Object target;

    public ShellCallback(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    /**
     * The cast is made for any id. A target that is not a ShellRequester throws
     * ClassCastException.
     */
    public void onShell(ShellSession session) {
        ((ShellRequester) target).onShell(session);
    }
}

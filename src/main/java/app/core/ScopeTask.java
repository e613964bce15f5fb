/*
 * Holds a kind number and the script scope the task works in.
 */
package app.core;

/** A task of a script scope; kind picks its work. */
public final class ScopeTask {
    public final int kind;
    public final ScriptScope scope;

    public ScopeTask(int kind, ScriptScope scope) {
        this.kind = kind;
        this.scope = scope;
    }
}

/*
 * Immutable: active is fixed when the state is created.
 */
package app.core;

/** A feature flag's new state. */
public final class FlagState {
    public final boolean active;

    public FlagState(boolean active) {
        this.active = active;
    }
}

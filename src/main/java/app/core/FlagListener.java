/*
 * onFlagStateChanged receives the new FlagState, whose active field holds the state.
 */
package app.core;

/** Told when a feature flag changes. */
public interface FlagListener {
    void onFlagStateChanged(FlagState flagState);
}

/*
 * A single-method callback that applies one deferred update when it is called.
 */
package app.core;

/** An update waiting to be applied. */
public interface PendingUpdate {
    void apply();
}

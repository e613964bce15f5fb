/*
 * A no-argument, no-result callback run at some later point.
 */
package app.core;

/** An action put off until later. */
public interface DeferredAction {
    void perform();
}

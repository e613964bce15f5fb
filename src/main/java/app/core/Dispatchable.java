/*
 * A single no-argument callback, dispatch(), with no result.
 */
package app.core;

/** Something that can be dispatched. */
public interface Dispatchable {
    void dispatch();
}

/*
 * getValue returns Object, so callers cast to what they expect.
 */
package app.core;

/** Gives a value when asked, such as a dependency resolved on first use. */
public interface ValueProvider {
    Object getValue();
}

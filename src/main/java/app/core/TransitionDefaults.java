/*
 * Calling check forces the class to load and run its static setup.
 */
package app.core;

/** The transition defaults; check is where the compiler made sure they were loaded, and does nothing. */
public final class TransitionDefaults {
    public static void check() {
    }
}

/*
 * Both fields start null and are set after construction.
 */
package app.core;

/** A navigation's motion and mode. */
public final class Transition {
    public DefaultTransitionType type;
    public Mode mode;
}

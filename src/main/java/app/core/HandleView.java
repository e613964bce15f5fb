/*
 * Each view owns exactly one state object, created with it and never replaced, because the field
 * is final.
 */
package app.core;

/** The visible part of a handle, with its state. */
public final class HandleView {
    public final HandleState state = new HandleState();
}

/*
 * Wraps one ViewClickListener as a final field, set once at construction.
 */
package app.core;

/** Ties clicks to the listener that handles them. */
public final class ViewClickBinding {
    public final ViewClickListener listener;

    public ViewClickBinding(ViewClickListener listener) {
        this.listener = listener;
    }
}

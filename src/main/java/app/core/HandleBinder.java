/*
 * Each call to bind overwrites the public handle field; a null argument is stored as given.
 */
package app.core;

/** Binds a handle, keeping the one bound last. */
public final class HandleBinder {
    public PrimaryHandle handle;

    public void bind(PrimaryHandle handle) {
        this.handle = handle;
    }
}

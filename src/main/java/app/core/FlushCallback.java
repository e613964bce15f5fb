/*
 * A single flush() with no arguments and no result.
 */
package app.core;

/** Told to flush what it holds. */
public interface FlushCallback {
    void flush();
}

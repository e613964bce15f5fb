/*
 * Only builds the exception and leaves throwing to the caller; for example, value 3 gives the
 * message "Unsupported: 3".
 */
package app.core;

/** Builds the exceptions that callers throw. */
public final class Errors {
    private Errors() {}

    /** The exception for a value that is not supported here. */
    public static UnsupportedOperationException unsupported(Object value) {
        return new UnsupportedOperationException("Unsupported: " + value);
    }
}

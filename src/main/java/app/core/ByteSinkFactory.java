/*
 * A static factory that returns a new, empty in-memory sink on each call.
 */
package app.core;

/** Makes ByteSinks. */
public final class ByteSinkFactory {
    private ByteSinkFactory() {}

    public static ByteSink create() {
        return new ByteSink();
    }
}

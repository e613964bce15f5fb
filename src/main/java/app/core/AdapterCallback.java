/*
 * Wraps the ObjectAdapter of a CallbackRegistry entry; the constructor keeps only the adapter and
 * drops kind.
 */
package app.core;

/** A CallbackRegistry's entry: the ObjectAdapter its events and flushes go to (kind 1, the only one). */
public final class AdapterCallback {
    public final ObjectAdapter adapter;

    public AdapterCallback(int kind, ObjectAdapter adapter) {
        this.adapter = adapter;
    }
}

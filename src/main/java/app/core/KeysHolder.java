/*
 * keysRef holds the current KeyMap together with a changed mark in one atomic reference, so
 * compareAndSet can swap the map and its mark together. A new holder starts with an empty,
 * unmarked map, and pendingWrite starts null.
 */
package app.core;

import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

/** A session's custom keys (internal or the user's), marked when changed until written (DispatchRunnable 21). */
public final class KeysHolder {
    public final SessionMetadata owner;
    public final boolean internal;
    public final AtomicMarkableReference keysRef = new AtomicMarkableReference(new KeyMap(), false);
    public final AtomicReference pendingWrite = new AtomicReference();

    public KeysHolder(SessionMetadata owner, boolean internal) {
        this.owner = owner;
        this.internal = internal;
    }
}

/*
 * Holds a session id, its store and a reference to the session's user id.
 */
package app.core;

import java.util.concurrent.atomic.AtomicMarkableReference;

/** A session's user id, marked when changed until it is written to the store (DispatchRunnable 20). */
public final class SessionMetadata {
    public final MetadataStore store;
    public final String sessionId;
    /**
     * Starts null and unmarked. The reference and the mark are read and swapped together
     * atomically, so no reader sees a new id without its mark.
     */
    public final AtomicMarkableReference userIdRef = new AtomicMarkableReference(null, false);

    public SessionMetadata(MetadataStore store, String sessionId) {
        this.store = store;
        this.sessionId = sessionId;
    }
}

/*
 * Lends fixed read buffers to wrapped input streams and takes them back to lend again.
 */
package app.core;

import java.io.InputStream;
import java.util.ArrayDeque;

/** Read buffers lent to streams: an entry comes back when its stream closes, to be lent again. */
public final class Pool {
    private final ArrayDeque<PoolEntry> free = new ArrayDeque<>();

    /** Reads in through a free entry's buffer (a new one when none is free). */
    public synchronized PoolEntryStream open(InputStream in) {
        // push and pop both work at the head of the deque, so the entry released last is the first
        // one lent again.
        PoolEntry entry = free.isEmpty() ? new PoolEntry() : free.pop();
        // Whatever refCount held before, it is reset to 1 for the one stream opened here.
        entry.refCount = 1;
        return new PoolEntryStream(new InnerStream(in, entry.buffer), this, entry);
    }

    public synchronized void release(PoolEntry entry) {
        free.push(entry);
    }
}

/*
 * Wraps a stream so that closing it also gives up one reference to a pooled entry. The entry goes
 * back to the pool when its count reaches zero and it is reusable.
 */
package app.core;

import java.io.IOException;

public final class PoolEntryStream extends WrappedStream {
    public final Pool pool;
    public final PoolEntry entry;
    public boolean closed;

    public PoolEntryStream(final InnerStream wrappedStream, final Pool pool, final PoolEntry poolEntry) {
        super(wrappedStream);
        this.pool = pool;
        this.entry = poolEntry;
    }

    @Override
    public final void close() throws IOException {
        super.close();
        // The flag makes repeated close calls lower the count only once.
        if (!this.closed) {
            this.closed = true;
            final Pool pool = this.pool;
            final PoolEntry entry = this.entry;

            // Holding the pool's lock keeps the decrement and release consistent.
            synchronized (pool) {
                if (--entry.refCount == 0 && entry.reusable) {
                    pool.release(entry);
                }
            }
        }
    }
}

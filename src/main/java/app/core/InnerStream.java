/*
 * The superclass gets a one-byte buffer, which is then replaced by the caller's array, so reads
 * are buffered in that array at its length.
 */
package app.core;

import java.io.BufferedInputStream;
import java.io.InputStream;

/** Reads a stream through a given buffer. */
public final class InnerStream extends BufferedInputStream {
    public InnerStream(InputStream in, byte[] buffer) {
        super(in, 1);
        buf = buffer;
    }
}

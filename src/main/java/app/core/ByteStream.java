/*
 * Fills a caller's buffer from a stream, then reports how many bytes it got.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/** Reads an input stream into a buffer and hands what it read to a callback. */
public final class ByteStream {
    public final InputStream in;

    public ByteStream(InputStream in) {
        this.in = in;
    }

    /** Reads up to length bytes (see mode), then hands callback the buffer and the count read. */
    public void read(byte[] bytes, int offset, int length, ReadMode mode, ActionFunction callback) {
        int count = 0;
        try {
            // Loops because one read may return fewer bytes than asked. It stops at length or at
            // end of stream, where read returns -1 and adds nothing. Example: with length 10,
            // reads of 6 then -1 give a count of 6.
            for (int n = 0; count < length && n >= 0; count += Math.max(n, 0)) {
                n = in.read(bytes, offset + count, length - count);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        callback.invoke(bytes, Integer.valueOf(count));
    }
}

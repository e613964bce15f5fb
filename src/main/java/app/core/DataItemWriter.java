package app.core;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayDeque;

/**
 * Writes CBOR byte strings (major type 2), text strings (3) and arrays (4). Each open
 * indefinite-length item is a scope on an ObjectAdapter stack: -1 bytes, -2 text, 4 an array.
 */
public final class DataItemWriter {
    private final OutputStream out;
    private final ObjectAdapter scopes = new ObjectAdapter(8);

    public DataItemWriter(OutputStream out) {
        this.out = out;
    }

    private static long scope(int major) {
        return major == 2 ? -1 : major == 3 ? -2 : major;
    }

    /** Opens an indefinite-length item; a string holds only chunks of its own type. */
    public void begin(int major) throws IOException {
        scopes.checkScope(0);
        out.write(major << 5 | 31);
        ((ArrayDeque<Long>) scopes.state).push(scope(major));
    }

    /** Writes a string of the given major type. */
    public void write(int major, byte[] data) throws IOException {
        scopes.checkScope(scope(major));
        int n = data.length < 24 ? 0 : data.length < 256 ? 1 : data.length < 65536 ? 2 : 4;
        out.write(major << 5 | (n == 0 ? data.length : 24 + Integer.numberOfTrailingZeros(n)));
        for (int shift = 8 * n - 8; shift >= 0; shift -= 8) out.write(data.length >> shift);
        out.write(data);
    }

    public void end() throws IOException {
        out.write(0xff);
        ((ArrayDeque<Long>) scopes.state).pop();
    }

    /** Fails while an item is open. */
    public void finish() throws IOException {
        scopes.checkComplete();
        out.flush();
    }
}

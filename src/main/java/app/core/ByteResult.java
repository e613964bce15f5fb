/*
 * Holds the array as given, as one value to pass along.
 */
package app.core;

/** Bytes that were read. */
public final class ByteResult {
    public final byte[] bytes;

    public ByteResult(byte[] bytes) {
        this.bytes = bytes;
    }
}

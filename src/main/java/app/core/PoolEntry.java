/*
 * Holds one 8192-byte buffer plus the fields a Pool keeps about lending it.
 */
package app.core;

/** A Pool's read buffer with its count of open streams. */
public final class PoolEntry {
    public final byte[] buffer = new byte[8192];
    public int refCount;
    public boolean reusable = true;
}

/*
 * Lists the ways a ByteStream can read, of which only blocking exists.
 */
package app.core;

/** How a ByteStream reads: BLOCKING waits until the whole length or the end has come. */
public enum ReadMode {
    BLOCKING
}

/*
 * itemId is public, mutable and untyped, and may be null.
 */
package app.core;

/** An entry of a list, by its item's id. */
public class ListEntry {
    public Object itemId;
}

/*
 * Holds only the host and an int kind, both fixed at construction.
 */
package app.core;

/** Builds the items of a host's list. */
public final class ListBuilder {
    public final ListHost host;
    public final int kind;

    public ListBuilder(ListHost host, int kind) {
        this.host = host;
        this.kind = kind;
    }
}

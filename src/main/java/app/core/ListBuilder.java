package app.core;

import java.util.ArrayList;

/** Builds the items of a host's list. */
public final class ListBuilder {
    public final ListHost host;
    public final int kind;
    public final ArrayList items = new ArrayList();

    public ListBuilder(ListHost host, int kind) {
        this.host = host;
        this.kind = kind;
    }
}

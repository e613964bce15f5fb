/*
 * Holds the packed key and a raw mutable list that callers fill. For example, type 2 with id 5
 * packs as (2 << 24) | 5.
 */
package app.core;

import java.util.ArrayList;

/** A group of list entries under a packed key: id in the low 24 bits, type in the high 8. */
public final class ItemGroup {
    public final int packedKey;
    public final ArrayList entries = new ArrayList();

    public ItemGroup(int packedKey) {
        this.packedKey = packedKey;
    }
}

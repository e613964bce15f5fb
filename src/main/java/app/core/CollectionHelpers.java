/*
 * Wraps an array as a fixed-size list backed by that same array.
 */
package app.core;

import java.util.Arrays;
import java.util.List;

/** List helpers. */
public final class CollectionHelpers {
    private CollectionHelpers() {}

    public static List listOf(Object[] items) {
        return Arrays.asList(items);
    }
}

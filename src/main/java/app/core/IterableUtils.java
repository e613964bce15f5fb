/*
 * sizeHint avoids iterating: a Collection reports its exact size, and any other iterable,
 * including null, gets the fallback.
 */
package app.core;

import java.util.Collection;

/** Iterable helpers. */
public final class IterableUtils {
    private IterableUtils() {}

    /** The collection's size, or fallback when the iterable is not a collection. */
    public static int sizeHint(Iterable iterable, int fallback) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : fallback;
    }
}

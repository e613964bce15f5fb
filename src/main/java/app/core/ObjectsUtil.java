/*
 * Two nulls are equal and one null is not; otherwise first.equals(second) decides. matches runs
 * the same test.
 */
package app.core;

import java.util.Objects;

/** Null-safe equality. */
public final class ObjectsUtil {
    private ObjectsUtil() {}

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static boolean matches(Object first, Object second) {
        return areEqual(first, second);
    }
}

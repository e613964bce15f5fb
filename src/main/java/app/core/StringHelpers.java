/*
 * startsWith is false for empty text; indexOf ignores start when mask has bit 2, so mask 6
 * searches from index 0.
 */
package app.core;

/** String searches. */
public final class StringHelpers {
    private StringHelpers() {}

    public static boolean startsWith(String text, char c) {
        return text.length() > 0 && text.charAt(0) == c;
    }

    /** Mask bit 2 searches from the start. */
    public static int indexOf(String text, char c, int start, int mask) {
        return text.indexOf(c, (mask & 2) != 0 ? 0 : start);
    }
}

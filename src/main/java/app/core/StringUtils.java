/*
 * isBlank trims only characters up to U+0020, so other Unicode spaces count as text; firstChar
 * throws on empty text.
 */
package app.core;

/** String tests. */
public final class StringUtils {
    private StringUtils() {}

    /** True for null, empty or white space only. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** The first character; text must not be empty. */
    public static char firstChar(String text) {
        return text.charAt(0);
    }
}

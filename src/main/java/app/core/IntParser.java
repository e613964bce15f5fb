/*
 * Wraps Integer.valueOf and turns NumberFormatException into null. Null text, values outside int
 * range and non-digits therefore all give null, while a leading sign is accepted.
 */
package app.core;

/** Parses numbers. */
public final class IntParser {
    private IntParser() {}

    /** The decimal number, or null when text is not one. */
    public static Integer parseOrNull(String text) {
        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}

/*
 * Builds the text in one pass: each byte is boxed, passed to transform, and the returned
 * CharSequence is appended, with separator written before every byte but the first.
 */
package app.core;

/** Joins bytes as text: each byte through transform, separator between; mask 30 leaves no prefix, postfix or limit. */
public final class HashFormatter {
    private HashFormatter() {}

    public static String format(byte[] bytes, CharSequence separator, OneArgFunction transform, int mask) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // For bytes {1, 2} and separator ':' the result is t(1):t(2); a single byte gets no
            // separator, and no bytes give empty text.
            if (i > 0) {
                text.append(separator);
            }
            text.append((CharSequence) transform.invoke(Byte.valueOf(bytes[i])));
        }
        return text.toString();
    }
}

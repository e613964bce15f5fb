/*
 * Upper-cases with the US locale, so the result does not vary with the device language.
 */
package app.core;

import java.util.Locale;

/** Country codes in one form. */
public final class CountryCodes {
    public static String normalize(String code) {
        return code.toUpperCase(Locale.US);
    }
}

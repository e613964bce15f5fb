/*
 * Maps one character of a stored consent string to its status. For example, '2' reads as
 * uninitialized.
 */
package app.core;

/** Reads stored consent characters. */
public final class ConsentCodes {
    /** '0' is denied, '1' granted, anything else uninitialized. */
    public static ConsentStatus statusOf(char c) {
        return c == '1' ? ConsentStatus.GRANTED : c == '0' ? ConsentStatus.DENIED : ConsentStatus.UNINITIALIZED;
    }
}

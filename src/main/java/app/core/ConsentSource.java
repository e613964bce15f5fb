/*
 * Each constant carries the single character written for it, '0' to '4' in declaration order.
 */
package app.core;

/** Where a consent setting came from, with its character in the consent string. */
public enum ConsentSource {
    UNSET('0'), API('1'), MANIFEST('2'), INITIALIZATION('3'), TCF('4');

    public final char code;

    ConsentSource(char code) {
        this.code = code;
    }
}

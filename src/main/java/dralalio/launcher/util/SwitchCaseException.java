/*
 * Uses the unhandled value's string form as the message, "null" when the value is null.
 */
package dralalio.launcher.util;

/** Thrown for a value that no case handles. */
public final class SwitchCaseException extends RuntimeException {
    public SwitchCaseException(Object value) {
        super(String.valueOf(value));
    }
}

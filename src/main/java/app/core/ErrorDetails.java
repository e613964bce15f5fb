/*
 * Immutable holder built once in the constructor; kind and retry are passed through unchanged for
 * whatever reads them.
 */
package app.core;

/** An error line of a sheet: message, or else the text of messageRes. */
public final class ErrorDetails {
    public final int messageRes;
    public final CharSequence message;
    public final int kind;
    public final boolean retry;

    public ErrorDetails(int messageRes, CharSequence message, int kind, boolean retry) {
        this.messageRes = messageRes;
        this.message = message;
        this.kind = kind;
        this.retry = retry;
    }
}

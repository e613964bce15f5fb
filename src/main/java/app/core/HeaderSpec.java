/*
 * An immutable holder whose action HeaderAction runs on a tap; a null action makes the tap do
 * nothing.
 */
package app.core;

/** A sheet header's texts and what tapping it does. */
public final class HeaderSpec {
    public final CharSequence title;
    public final CharSequence subtitle;
    public final Runnable action;

    public HeaderSpec(CharSequence title, CharSequence subtitle, Runnable action) {
        this.title = title;
        this.subtitle = subtitle;
        this.action = action;
    }
}

/*
 * All fields are fixed at construction. OnboardingDialog inflates layout as a TextView and sets
 * the text and its selectability. When linksClickable is set, it also adds LinkMovementMethod so
 * the links respond to taps.
 */
package app.core;

/** A message of a sheet, in its layout; its links can be tapped and its text selected when set. */
public final class MessageItem {
    public final CharSequence text;
    public final boolean linksClickable;
    public final boolean selectable;
    public final int index;
    public final int layout;
    public final int kind;

    public MessageItem(CharSequence text, boolean linksClickable, boolean selectable, int index, int layout, int kind) {
        this.text = text;
        this.linksClickable = linksClickable;
        this.selectable = selectable;
        this.index = index;
        this.layout = layout;
        this.kind = kind;
    }
}

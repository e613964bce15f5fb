/*
 * A plain holder: all three fields are final and set only by the constructor.
 */
package app.core;

/** Plain text in a sheet. */
public final class TextItem {
    public final CharSequence text;
    public final Object style;
    public final int index;

    public TextItem(CharSequence text, Object style, int index) {
        this.text = text;
        this.style = style;
        this.index = index;
    }
}

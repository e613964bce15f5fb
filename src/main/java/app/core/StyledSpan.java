/*
 * The span runs from index 0 to the text's length, so the one style covers every character; empty
 * text gets an empty span.
 */
package app.core;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

/** A text in one Typeface style (3 is bold italic) over its whole length. */
public final class StyledSpan extends SpannableString {
    public StyledSpan(int style, CharSequence text) {
        super(text);
        setSpan(new StyleSpan(style), 0, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}

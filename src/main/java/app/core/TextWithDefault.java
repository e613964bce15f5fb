/*
 * Either getter may return null, so callers must check both.
 */
package app.core;

/** Something with a text and a default text, either maybe null. */
public interface TextWithDefault {
    CharSequence getText();

    CharSequence getDefault();
}

/*
 * TextInputConfig sets the returned text as its layout's error.
 */
package app.core;

/** Checks typed text: the error to show, or null when it is fine. */
public interface TextInputCallback {
    CharSequence check(String text);
}

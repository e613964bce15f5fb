/*
 * show() only records shown = true; nothing here resets it.
 */
package app.core;

/** The prompt that asks for feedback; show() keeps that it has been shown. */
public final class FeedbackPrompt {
    public boolean shown;

    public void show() {
        shown = true;
    }
}

/*
 * Extends the sheet builder with header, message, error and back-screen settings kept as public
 * fields; the methods only store values or append items, and nothing here draws them.
 */
package app.core;

import dralalio.launcher.R;

/**
 * A sheet that also has a header (title and subtitle, each maybe bold, and an action), a message, an
 * error line and the screen to go back to.
 */
public class UiHelper extends SheetBuilder {
    public boolean titleBold;
    public boolean subtitleBold;
    public boolean headerBold;
    public SuspendFunction3 headerAction;
    public CharSequence message;
    public boolean messageCentered;
    public boolean messageVisible;
    public boolean hasDisable;
    public boolean hasTextInput;
    public boolean errorShown;
    public boolean errorRed;
    public ErrorDetails error;
    public ParentScreen screen;
    public boolean screenAnimated;
    public final HeaderStyler headerStyler = new HeaderStyler();

    public UiHelper(android.content.Context context) {
        super(context);
    }

    /**
     * Appends item as given, without wrapping it in a tile.
     */
    public void add(Object item) {
        items.add(item);
    }

    /** A button, bold when highlighted; tapping it runs action and closes the sheet. */
    public void addButton(CharSequence text, boolean highlighted, SuspendFunction3 action) {
        // Highlighted maps to ButtonStyle.POSITIVE, anything else to NEUTRAL.
        items.add(tile(text, null, action, highlighted ? ButtonStyle.POSITIVE : ButtonStyle.NEUTRAL));
    }

    /**
     * Only stores the three values; nothing here shows or hides the error.
     */
    public void showError(boolean shown, boolean red, ErrorDetails error) {
        errorShown = shown;
        errorRed = red;
        this.error = error;
    }

    public void setScreen(ParentScreen screen, boolean animated) {
        this.screen = screen;
        screenAnimated = animated;
    }

    /** A button that turns the feature off (or keeps it off) through action, then runs then. */
    public void updateDisable(boolean enabled, ActionFunction then, SuspendFunction3 action) {
        // enabled picks the label, disable or keep disabled; the button is never highlighted, and
        // DisableAction gets enabled, action and then.
        addButton(context.getText(enabled ? R.string.button_disable : R.string.button_keep_disabled), false,
                new DisableAction(enabled, action, then, null, 2));
    }
}

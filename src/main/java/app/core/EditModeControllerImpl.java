/*
 * enter() sets active, and nothing in this class clears it.
 */
package app.core;

/** The edit mode controller; enter() keeps that edit mode is on. */
public final class EditModeControllerImpl implements EditModeController {
    public boolean active;

    public void enter() {
        active = true;
    }
}

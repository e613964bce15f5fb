/*
 * open() only sets isOpen; nothing here sets it back to false.
 */
package app.core;

/** Opens the app drawer and keeps whether it is open. */
public final class DrawerController {
    public boolean isOpen;

    public void open() {
        isOpen = true;
    }
}

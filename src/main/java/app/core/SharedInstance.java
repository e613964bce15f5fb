/*
 * Exposes one shared object, created when the class is first initialized.
 */
package app.core;

public final class SharedInstance {
    public static final SharedInstance INSTANCE = new SharedInstance();
}

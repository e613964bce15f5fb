/*
 * The licence flag is fixed at construction and cannot change later.
 */
package app.core;

/** Whether this install holds the Pro licence. */
public final class LicenseState {
    public final boolean isPro;

    public LicenseState(boolean isPro) {
        this.isPro = isPro;
    }
}

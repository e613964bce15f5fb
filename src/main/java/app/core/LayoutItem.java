/*
 * Pairs a layout resource with the binder that OnboardingDialog calls on the inflated view.
 */
package app.core;

/** A layout in a sheet; binder gets the dialog and the layout's view. */
public final class LayoutItem {
    public final int layout;
    public final ActionFunction binder;

    public LayoutItem(int layout, ActionFunction binder) {
        this.layout = layout;
        this.binder = binder;
    }
}

/*
 * Holds the ViewGroup that a dialog's content view goes into, fixed at construction.
 */
package app.core;

import android.view.ViewGroup;

/** The container a dialog's content view is hosted in. */
public final class DialogHost {
    public final ViewGroup container;

    public DialogHost(ViewGroup container) {
        this.container = container;
    }
}

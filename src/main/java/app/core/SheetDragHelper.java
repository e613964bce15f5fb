/*
 * Wraps a ViewDragHelper for a sheet's settling steps.
 */
package app.core;

import androidx.customview.widget.ViewDragHelper;

/** Drags and settles a sheet. */
public final class SheetDragHelper {
    public final ViewDragHelper helper;

    public SheetDragHelper(ViewDragHelper helper) {
        this.helper = helper;
    }

    /** Moves the settling view one step; false once it has settled. */
    public boolean continueSettling() {
        // Passing true defers the idle-state callback to a posted runnable instead of calling it
        // during this step.
        return helper.continueSettling(true);
    }
}

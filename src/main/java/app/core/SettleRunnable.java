/*
 * Schedules settling frames for a side sheet. continueSettlingToState records the target and posts
 * a frame callback, at most once until isPosted is reset.
 */
package app.core;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

/** Settles a side sheet's view to a target state, one animation frame at a time (DispatchRunnable 16). */
public final class SettleRunnable {
    public final SideSheetBehavior behavior;
    public final View view;
    public final SheetDragHelper dragHelper;
    public int targetState;
    public boolean isPosted;

    public SettleRunnable(SideSheetBehavior behavior, View view, SheetDragHelper dragHelper) {
        this.behavior = behavior;
        this.view = view;
        this.dragHelper = dragHelper;
    }

    public void continueSettlingToState(int state) {
        // The target is updated even while a callback is pending, so that frame settles toward the
        // latest target.
        targetState = state;
        if (!isPosted) {
            view.postOnAnimation(new DispatchRunnable(16, this));
            isPosted = true;
        }
    }
}

/*
 * A sheet action with two roles, chosen by constructor: a tip button tied to an OnboardingFlags,
 * or a wrapper around a body. The three-argument suspend form ignores its completion and runs the
 * two-argument form, so both entry points behave the same.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import dralalio.launcher.purchase.ui.PurchaseProActivity;
import dralalio.launcher.theming.wallpapers.WallpaperCollectionActivity;

/**
 * A sheet action. Made with an OnboardingFlags, it is a tip's button and marks its tip done (kind 4,
 * the quick-lock tip, has no other way to be marked); kind 0 (Pro) also opens the purchase screen and
 * kind 2 (free themes) the wallpaper collection, from the sheet's context. Made with a body, it runs
 * that body with the first two arguments it gets (kind 0 for an action item, 1 for a button).
 */
public final class ButtonAction implements ActionFunction, SuspendFunction3 {
    /** The tip bit of each kind made with an OnboardingFlags. */
    private static final long[] BITS = {16384, 131072, 524288, 262144, 2097152, 32, 1048576, 64, 128,
            0, 0, 0, 256, 512, 4096};
    public final OnboardingFlags owner;
    public final ActionFunction body;
    public final int kind;

    public ButtonAction(OnboardingFlags owner, int kind) {
        this.owner = owner;
        this.body = null;
        this.kind = kind;
    }

    public ButtonAction(int kind, ActionFunction body) {
        this.owner = null;
        this.body = body;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object receiver, Object value) {
        // With a body, nothing else happens: no flag is set and no screen opens.
        if (body != null) {
            return body.invoke(receiver, value);
        }
        // kind indexes BITS, so it must be 0 to 14. The flag is set before any launch, so the tip
        // counts as done even if starting the activity throws.
        owner.setFlag(true, BITS[kind]);
        if (kind == 0 || kind == 2) {
            // The receiver must be a Dialog here; its context starts the activity.
            Context context = ((Dialog) receiver).getContext();
            context.startActivity(new Intent(context, kind == 0 ? PurchaseProActivity.class : WallpaperCollectionActivity.class));
        }
        return Unit.UNIT;
    }

    @Override
    public Object invoke(Object receiver, Object value, Object completion) {
        return invoke(receiver, value);
    }
}

/*
 * Works out a view's on-screen rectangle from its screen position and its size.
 */
package app.core;

import android.graphics.Rect;
import android.view.View;

/** Helpers of the clock's animated second hand: where a view sits on screen. */
public final class AnimatedSecondHandDrawable {
    private AnimatedSecondHandDrawable() {}

    /** The view's bounds in screen coordinates. */
    public static Rect boundsOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // For example, a view at (20, 100) that is 50 by 30 gives Rect(20, 100, 70, 130).
        return new Rect(location[0], location[1],
                location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}

/*
 * One shared instance hands out a new Slide from the END edge on each create call.
 */
package app.core;

import android.transition.Slide;
import android.view.Gravity;

/** The page slides in from the end. */
public final class SlideTransitionType extends DefaultTransitionType {
    public static final SlideTransitionType INSTANCE = new SlideTransitionType();

    @Override
    public android.transition.Transition create() {
        // END follows layout direction: the page slides from the right in left-to-right layouts.
        return new Slide(Gravity.END);
    }
}

/*
 * page must be set and have a ViewGroup parent before navigate runs.
 */
package app.core;

import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;

/** Moves between a screen's pages. */
public class Navigator {
    /** The page that navigate shows. */
    public View page;

    /** Shows the page with the transition's motion; args is what the page is opened with (none yet). */
    public void navigate(Transition transition, Object args) {
        // Begun before the visibility change, so the transition records the old state and animates
        // to the new one.
        TransitionManager.beginDelayedTransition((ViewGroup) page.getParent(), transition.type.create());
        page.setVisibility(View.VISIBLE);
    }
}

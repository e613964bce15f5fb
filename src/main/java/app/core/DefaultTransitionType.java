/*
 * A shared instance builds the page transition; each create call returns a new Fade.
 */
package app.core;

import android.transition.Fade;

/** The default page motion: the page fades in. */
public class DefaultTransitionType {
    public static final DefaultTransitionType INSTANCE = new DefaultTransitionType();

    /** The framework transition that plays it. */
    public android.transition.Transition create() {
        return new Fade();
    }
}

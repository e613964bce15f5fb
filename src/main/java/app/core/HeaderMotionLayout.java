/*
 * A MotionLayout subclass built with the two-argument constructor used when inflating from XML.
 * expand drives the motion scene toward its end state.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.motion.widget.MotionLayout;

/** A screen's header that collapses (progress 0) and expands (progress 1) through its motion scene. */
public final class HeaderMotionLayout extends MotionLayout {
    public HeaderMotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void expand() {
        // The transition animates from the current progress toward 1 over its duration rather than
        // jumping there.
        transitionToEnd();
    }
}

/*
 * Two callbacks: a plain click with no arguments, and a long press that receives the pressed view.
 */
package app.core;

import android.view.View;

/** Handles an item's click and long press. */
public interface ItemClickHandler {
    void onClick();

    /** Returns whether the long press was handled. */
    boolean onLongClick(View view);
}

/*
 * Single-method callback that is given the View that received the click.
 */
package app.core;

import android.view.View;

/** Told which view was clicked. */
public interface ViewClickListener {
    void onViewClicked(View view);
}

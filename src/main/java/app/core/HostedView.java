/*
 * One callback that receives the parent ViewGroup the view was attached to.
 */
package app.core;

import android.view.ViewGroup;

/** A view told when it is attached to its host's container. */
public interface HostedView {
    void onAttached(ViewGroup parent);
}

/*
 * The map's keys are weak, so a view's entry goes once nothing else holds that view.
 */
package app.core;

import android.view.View;
import java.util.WeakHashMap;

/** The layout listener that ViewHelper installed on each view. */
public final class ViewRegistry {
    public static final WeakHashMap<View, View.OnLayoutChangeListener> views = new WeakHashMap<>();

    private ViewRegistry() {}
}

/*
 * Immutable bundle of view styling values, covering enablement, gravity, padding, margin, line
 * limit, a resource id and spans, all fixed by the constructor.
 */
package app.core;

import android.util.SparseArray;

public final class ViewStyleData {
    public final int gravity;
    public final int marginStart;
    public final int maxLines;
    public final boolean enabled;
    public final int paddingStart;
    public final int paddingTop;
    public final int paddingEnd;
    public final int paddingBottom;
    public final int resId;
    /**
     * Raw SparseArray stored by reference as passed in, so later changes made through the caller's
     * reference are visible here.
     */
    public final SparseArray spans;

    /**
     * Parameter order differs from field order: resId and enabled come first, and marginStart and
     * maxLines follow the four paddings, so callers must match this order and not the field list.
     */
    public ViewStyleData(int resId,
            boolean enabled,
            int gravity,
            int paddingStart,
            int paddingTop,
            int paddingEnd,
            int paddingBottom,
            int marginStart,
            int maxLines,
            SparseArray spans) {
        this.resId = resId;
        this.enabled = enabled;
        this.gravity = gravity;
        this.paddingStart = paddingStart;
        this.paddingTop = paddingTop;
        this.paddingEnd = paddingEnd;
        this.paddingBottom = paddingBottom;
        this.marginStart = marginStart;
        this.maxLines = maxLines;
        this.spans = spans;
    }


}

/*
 * Starts with no samples, sortOrder -1, nextIndex 0 and totalWeight 0.
 */
package app.core;

import java.util.ArrayList;

/** The weighted samples a bandwidth estimate is the percentile of. */
public final class SlidingPercentile {
    public final ArrayList samples = new ArrayList();
    public int sortOrder = -1;
    public int nextIndex;
    public int totalWeight;
}

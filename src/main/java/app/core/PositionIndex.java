/*
 * Finds items in a list built from a primary array and an optional extra range.
 */
package app.core;

/**
 * The list positions of items: items up to primaryEnd (or size), then, when extraItems is set, the
 * extra items from extraStart to extraEnd.
 */
public final class PositionIndex {
    public final Object[] items;
    public final int size;
    public Object[] extraItems;
    public int primaryEnd;
    public int extraStart;
    public int extraEnd;

    public PositionIndex(Object[] items, int size) {
        this.items = items;
        this.size = size;
    }

    /** The first index from start up to end whose item equals the element, or -1 (the mask is the defaults' mask of the caller). */
    public int indexOf(Object element, Object[] array, int start, int end, int mask) {
        // The range includes start and excludes end: with the array a, b, a, a start of 1 and an
        // end of 3, looking for a returns 2, and a start at or past end returns -1.
        for (int i = start; i < end; i++) {
            if (ObjectsUtil.areEqual(element, array[i])) return i;
        }
        return -1;
    }
}

/*
 * Holds a sheet spacer's height and resolves the default in the constructor.
 */
package app.core;

/** Empty space in a sheet, height dp high; mask bit 1 takes the default of 16. */
public final class Spacer {
    public final int height;

    public Spacer(int height, int mask, Object marker) {
        // Bit 1 of mask overrides height: (24, 0) keeps 24, while (24, 1) and (0, 3) give 16.
        // marker is ignored.
        this.height = (mask & 1) != 0 ? 16 : height;
    }
}

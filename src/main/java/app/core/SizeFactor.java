/*
 * Holds the divisor applied to each side of a wallpaper.
 */
package app.core;

/** How many times smaller a blurred backdrop is drawn than the wallpaper. */
public final class SizeFactor {
    public final int factor;

    public SizeFactor(int factor) {
        this.factor = factor;
    }
}

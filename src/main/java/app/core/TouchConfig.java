/*
 * All margins are final; DEFAULT has all three at zero, so with it no edge is left to the system.
 * Build a new instance to change one.
 */
package app.core;

/** Margins, in pixels, where a touch that starts is left to the system rather than moving the wallpaper. */
public final class TouchConfig {
    public static final TouchConfig DEFAULT = new TouchConfig(0, 0, 0);

    public final int bottomMargin;
    public final int leftMargin;
    public final int rightMargin;

    public TouchConfig(int bottomMargin, int leftMargin, int rightMargin) {
        this.bottomMargin = bottomMargin;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
    }
}

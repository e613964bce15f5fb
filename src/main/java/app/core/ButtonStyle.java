/*
 * Names the two ways a tile's title can be drawn.
 */
package app.core;

/** How a tile's title shows: POSITIVE is bold. */
public enum ButtonStyle {
    NEUTRAL,
    POSITIVE
}

/*
 * Has one constant, SHOW, so any switch over it has one case.
 */
package app.core;

/** How a navigation changes its page. */
public enum Mode {
    SHOW
}

/*
 * Holds two independent public flags, each with its own setter. A new state starts visible and not
 * expanded, since expanded defaults to false.
 */
package app.core;

/** Whether the handle shows and whether it is expanded; each changes on its own. */
public final class HandleState {
    public boolean visible = true;
    public boolean expanded;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}

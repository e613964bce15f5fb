/*
 * Fixed at construction; it holds no view and calls nothing itself.
 */
package app.core;

/** An item with an optional long-press action; the action gets the view and returns a Boolean. */
public final class LongPressItem {
    public final OneArgFunction longPressAction;

    public LongPressItem(OneArgFunction longPressAction) {
        this.longPressAction = longPressAction;
    }
}

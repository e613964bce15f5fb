package app.core;

/** An item with an optional long-press action; the action gets the view and returns a Boolean. */
public final class LongPressItem {
    public final ActionCallback2 longPressAction;

    public LongPressItem(ActionCallback2 longPressAction) {
        this.longPressAction = longPressAction;
    }
}

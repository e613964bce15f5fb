/*
 * Holds a tile's settings as given. The constructor stores each argument without copying or
 * checks, and it takes null where SheetBuilder passes null: binder, animation and label.
 */
package app.core;

/**
 * A tile of a sheet, shown in its kind's layout: title, description, binder (run on the tile when it
 * shows, e.g. to set its icon), a selection indicator (checked at first when checked) and onClick,
 * run when it is tapped.
 */
public final class SheetItem {
    public final CharSequence title;
    public final CharSequence description;
    public final SuspendFunction3 binder;
    public final ButtonStyle style;
    public final SuspendFunction3 onClick;
    public final Animations animation;
    /**
     * The item's position among all of the sheet's items when it was added, layouts included, as
     * SheetBuilder.tile sets it.
     */
    public final int index;
    /**
     * SheetBuilder passes the title here.
     */
    public final Object identity;
    public final boolean checked;
    public final int layout;
    /**
     * Shared from SheetDefaults and not owned by one tile.
     */
    public final SheetOption option;
    public final boolean clickable;
    public final boolean enabled;
    public final Animations label;

    public SheetItem(CharSequence title, CharSequence description, SuspendFunction3 binder, ButtonStyle style,
                     SuspendFunction3 onClick, Animations animation, int index, Object identity, boolean checked,
                     int layout, SheetOption option, boolean clickable, boolean enabled, Animations label) {
        this.title = title;
        this.description = description;
        this.binder = binder;
        this.style = style;
        this.onClick = onClick;
        this.animation = animation;
        this.index = index;
        this.identity = identity;
        this.checked = checked;
        this.layout = layout;
        this.option = option;
        this.clickable = clickable;
        this.enabled = enabled;
        this.label = label;
    }
}

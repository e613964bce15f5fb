package app.core;

/**
 * A tile of a sheet, shown in its kind's layout: title, description, an icon set by iconBinder, a
 * selection indicator (checked at first when checked) and action, run when it is tapped.
 */
public final class SheetItem {
    public final CharSequence title;
    public final CharSequence description;
    public final SuspendFunction3 action;
    public final ButtonStyle style;
    public final SuspendFunction3 iconBinder;
    public final Animations animation;
    public final int index;
    public final Object identity;
    public final boolean checked;
    public final int layout;
    public final SheetOption option;
    public final boolean clickable;
    public final boolean enabled;
    public final Animations label;

    public SheetItem(CharSequence title, CharSequence description, SuspendFunction3 action, ButtonStyle style,
                     SuspendFunction3 iconBinder, Animations animation, int index, Object identity, boolean checked,
                     int layout, SheetOption option, boolean clickable, boolean enabled, Animations label) {
        this.title = title;
        this.description = description;
        this.action = action;
        this.style = style;
        this.iconBinder = iconBinder;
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

/*
 * A list item with fixed grid dimensions. A tap opens its host owner, and a click either goes to a
 * supplied handler or falls back to the base behaviour. The item type given to the base
 * constructor comes from flag bit 0x10, and ordering is delegated to ListItems.compare.
 */
package app.core;

import android.view.View;

public class ClickableItem extends BaseListItem implements TappableItem {

    public final ClickHandler clickHandler;
    public final boolean interceptClick;
    public final GridDimensions dimensions;
    public final ItemOwner host;

    public ClickableItem(ItemOwner host, ItemOwner parent, int size, boolean interceptClick, ClickHandler clickHandler, int flags) {
        super(selectItemType(flags), parent, 0L, null, 12);
        this.host = host;
        this.interceptClick = interceptClick;
        this.clickHandler = clickHandler;
        // Dimensions are built once here and shared by every getDimensions call; only the second
        // argument varies, taking the size.
        this.dimensions = new GridDimensions(3, size, 4, 0);
    }

    private static int selectItemType(int flags) {
        // The item type depends on flag bit 0x10.
        int itemType;
        // For example, flags 0x11 gives type 47 and flags 0x01 gives type 62.
        if ((flags & 0x10) != 0) {
            ItemViewTypes.Companion.getClass();
            itemType = 47;
        } else {
            itemType = 62;
        }
        return itemType;
    }

    @Override
    public int getDefaultCount() {
        return 0;
    }

    @Override
    public void onClick(ClickTarget target, ItemViewHolder holder, View view) {
        // When interceptClick is true, the base onClick never runs.
        if (this.interceptClick) {
            this.clickHandler.handleClick();
        } else {
            super.onClick(target, holder, view);
        }
    }

    @Override
    public final boolean handleTap(TapTarget target, ItemViewHolder holder, View view) {
        // itemKey comes from the base class, and the tap is always reported as consumed.
        ListItems.perform(target, new OpenOwnerAction(this.host, itemKey));
        return true;
    }

    @Override
    public final int compareTo(Object other) {
        return ListItems.compare(this, (ListEntry) other);
    }

    @Override
    public final Dimensions getDimensions() {
        return this.dimensions;
    }
}

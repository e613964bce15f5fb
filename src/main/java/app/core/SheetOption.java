/*
 * Holds one flag: selection within a radio group, or standalone selection.
 */
package app.core;

/** How a tile's selection works: one of a group (radio) or on its own. */
public final class SheetOption {
    public final boolean isRadio;

    public SheetOption(boolean isRadio) {
        this.isRadio = isRadio;
    }
}

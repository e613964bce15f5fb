package app.core;

/** A list entry that is an item (not a header or other row). */
public class ItemEntry extends ListEntry {
}

/*
 * A raw LinkedHashMap, so iterating the groups follows the order in which their keys were first
 * inserted.
 */
package app.core;

import java.util.LinkedHashMap;

/** The groups of list items by key. */
public final class ItemRegistry {
    public final LinkedHashMap groups = new LinkedHashMap();
}

/*
 * snapshot copies the map while holding this object's lock, so writers that synchronize on the
 * same KeyMap cannot change it during the copy.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

/** Custom keys and their values. */
public final class KeyMap {
    public final HashMap map = new HashMap();

    /** A copy that later changes leave alone. */
    public synchronized Map snapshot() {
        return new HashMap(map);
    }
}

/*
 * Holds the preferences, the key and the separator that a queue of strings is stored under, plus
 * the in-memory deque of its items.
 */
package app.core;

import android.content.SharedPreferences;

import java.util.ArrayDeque;

/** A queue of strings kept in preferences under a key, joined by a separator (DispatchRunnable 14). */
public final class PersistentQueue {
    /**
     * Starts empty, because the constructor reads nothing from prefs.
     */
    public final ArrayDeque items = new ArrayDeque();
    public final SharedPreferences prefs;
    public final String key;
    public final String separator;

    public PersistentQueue(SharedPreferences prefs, String key, String separator) {
        this.prefs = prefs;
        this.key = key;
        this.separator = separator;
    }
}

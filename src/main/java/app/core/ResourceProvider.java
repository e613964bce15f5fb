/*
 * Offers a static highlight setter for settings entries, and is open to subclassing.
 */
package app.core;

/** Gives the settings their shared resources. No settings entry is marked yet, so setHighlighted does nothing. */
public class ResourceProvider {
    public static void setHighlighted(boolean highlighted) {
    }
}

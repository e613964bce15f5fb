/*
 * Holds one settings config object, which is fixed at construction.
 */
package app.core;

/** Settings read from the stored preferences. */
public final class PrefsData {
    public final Object config;

    public PrefsData(Object config) {
        this.config = config;
    }
}

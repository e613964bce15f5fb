/*
 * Reads typed settings from shared preferences, keeping a missing key apart from a stored one.
 */
package app.core;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's stored settings, read by key; a key that was never set reads as null (getValue: as the
 * built-in default, type 0). listeners: those registered for its flag changes.
 */
public class ConfigProvider {
    public final SharedPreferences preferences;
    public final List listeners = new ArrayList();

    public ConfigProvider(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public Boolean getBoolean(String key) {
        // A key stored as another type makes getBoolean throw.
        return preferences.contains(key) ? preferences.getBoolean(key, false) : null;
    }

    /** A remote-config flag: the stored value, null when unset (the screen then keeps its default). */
    public Boolean getFlag(String key) {
        return getBoolean(key);
    }

    public ConfigValue getValue(String key) {
        // getAll is read for a value of any type, so a stored number or string comes back as its
        // text form.
        return preferences.contains(key) ? new ConfigValue(2, String.valueOf(preferences.getAll().get(key))) : new ConfigValue(0, "");
    }

    /** A list stored as its entries joined with commas. */
    public List getList(String key) {
        String text = preferences.getString(key, null);
        // A missing key gives null and empty text gives an empty list. For example, "a,b" gives
        // [a, b] as a fixed-size list.
        return text == null ? null : text.isEmpty() ? new ArrayList() : Arrays.asList(text.split(","));
    }
}

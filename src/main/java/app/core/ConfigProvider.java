package app.core;

import android.content.SharedPreferences;

/** The app's stored settings, read by key; a key that was never set reads as null. */
public class ConfigProvider {
    public final SharedPreferences preferences;

    public ConfigProvider(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public Boolean getBoolean(String key) {
        return preferences.contains(key) ? preferences.getBoolean(key, false) : null;
    }
}

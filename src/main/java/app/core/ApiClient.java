/*
 * Reads the backend's base URL from the shared preferences each time it is asked.
 */
package app.core;

import android.content.SharedPreferences;
import java.net.MalformedURLException;
import java.net.URL;

/** The account backend's client: its base URL is the "api_base_url" setting. */
public final class ApiClient {
    public final SharedPreferences settings;

    public ApiClient(SharedPreferences settings) {
        this.settings = settings;
    }

    /** Fails while the setting is unset. */
    public URL baseUrl() throws MalformedURLException {
        // The setting is read fresh on every call, so a change applies from the next request. An
        // empty or relative value also throws MalformedURLException.
        return new URL(settings.getString("api_base_url", null));
    }
}

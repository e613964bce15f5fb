/*
 * Shares the one Json configuration that the account API uses to encode request bodies.
 */
package app.core;

import kotlinx.serialization.json.Json;

/** What the account API's calls share: the JSON format of their bodies. */
public final class AppContext {
    public final Json json;

    public AppContext(Json json) {
        this.json = json;
    }
}

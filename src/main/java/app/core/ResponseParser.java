/*
 * Decodes a reply body through the app context's Json, using a serializer fixed at construction.
 */
package app.core;

import kotlinx.serialization.KSerializer;

/** Reads a reply body with the response's serializer. */
public final class ResponseParser {
    public final KSerializer serializer;

    public ResponseParser(KSerializer serializer) {
        this.serializer = serializer;
    }

    public Object parse(AppContext appContext, String body) {
        // Malformed or mismatched JSON makes decodeFromString throw a SerializationException.
        return appContext.json.decodeFromString(serializer, body);
    }
}

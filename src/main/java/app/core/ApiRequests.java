/*
 * Sends JSON POSTs to the account backend and turns the replies into parsed values. Each step
 * returns either its result or an IOException as a plain Object, so post's output can be passed
 * straight to mapResponse, which returns an error it receives unchanged.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import kotlinx.serialization.KSerializer;

/** The account API's calls. A failed call comes back as the IOException that says why. */
public final class ApiRequests {
    private ApiRequests() {}

    /**
     * Posts body, written as JSON by serializer, to path under the client's base URL, and returns
     * the connection to read the reply from. Bit 16 of mask leaves path out: the base URL itself.
     */
    public static Object post(AppContext appContext, ApiClient client, Object body, KSerializer serializer,
            Dispatcher dispatcher, String path, int mask) {
        try {
            // Path resolves against the base as a relative URL; with bit 16 set, the empty
            // reference gives the base itself. An unset base URL fails as MalformedURLException,
            // an IOException, and so comes back as the result.
            return dispatcher.send(new URL(client.baseUrl(), (mask & 16) != 0 ? "" : path),
                    appContext.json.encodeToString(serializer, body));
        } catch (IOException e) {
            return e;
        }
    }

    /** The reply parsed by parser; an HTTP error status comes back as an IOException. */
    public static Object mapResponse(AppContext appContext, Object reply, ResponseParser parser) {
        if (reply instanceof IOException) {
            return reply;
        }
        HttpURLConnection connection = (HttpURLConnection) reply;
        try {
            int status = connection.getResponseCode();
            // Status 204 passes because 204 / 100 is 2; status 404 becomes IOException("HTTP
            // 404").
            if (status / 100 != 2) {
                return new IOException("HTTP " + status);
            }
            // The whole body is read as UTF-8 before parsing, and try-with-resources closes the
            // stream even when parsing throws.
            try (InputStream in = connection.getInputStream()) {
                return parser.parse(appContext, new String(kotlin.io.ByteStreamsKt.readBytes(in), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            return e;
        }
    }
}

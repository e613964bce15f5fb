/*
 * Opens an HTTP connection to the given URL, POSTs a JSON body encoded as UTF-8, and returns the
 * still-open connection.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Sends the account API's requests over HTTP. */
public final class Dispatcher {
    /** Posts the JSON body to url and returns the connection, whose reply is then read. */
    public HttpURLConnection send(URL url, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        // Try-with-resources closes the output stream before return, so the body is complete. The
        // caller then reads the reply from the returned connection.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return connection;
    }
}

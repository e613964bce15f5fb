package dralalio.launcher.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the account backend (the real server is not rebuilt): a plain HTTP server on a free
 * loopback port. It answers a Play purchase sign-in with an account for that e-mail and a session
 * token, grants nothing else (no Pro), and refuses a malformed request with 400. The app reaches it
 * through the "api_base_url" setting.
 */
public final class AccountServer {
    private final HttpServer server;
    /** The request bodies received, oldest first. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    private AccountServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public static AccountServer start() throws IOException {
        return new AccountServer();
    }

    /** The base URL that the setting takes. */
    public String url() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getHostString() + ":" + address.getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(body);
        int status = 400;
        String reply = "{\"error\":\"malformed sign-in request\"}";
        try {
            JSONObject request = new JSONObject(body);
            String email = request.getString("email");
            if (!request.getString("token").isEmpty() && email.contains("@") && !request.getString("storeType").isEmpty()) {
                String account = request.isNull("accountId")
                        ? UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString()
                        : request.getString("accountId");
                reply = new JSONObject().put("accountId", account).put("email", email)
                        .put("token", UUID.randomUUID().toString()).toString();
                status = 200;
            }
        } catch (JSONException e) {
            // stays refused
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

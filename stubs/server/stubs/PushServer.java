// Stand-in for the push service's send endpoint (POST fcm/send), which the app's NotiSenders.Client and
// Interfaces.APIService call: it checks the "Authorization: key=..." header against the key it is given,
// keeps each message it is sent ({to, data}) for its "to" token, and answers success 1 for a token and
// success 0 when there is none, as NotiSenders.MyResponse reads it.
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static stubs.Http.map;

public class PushServer {

    /** The server key of Interfaces/APIService's @Headers. */
    public static final String DEFAULT_KEY = "YOUR_FCM_SERVER_KEY";

    private final HttpServer server;
    private final ExecutorService pool;
    private final String key;
    private final Gson gson = new Gson();
    private int sent;
    /** Every message accepted, by its "to" token, oldest first (each the request's JSON body). */
    public final Map<String, List<JsonObject>> inbox = new LinkedHashMap<>();

    public static PushServer start(int port) throws IOException {
        return start(port, System.getProperty("stubs.pushKey", DEFAULT_KEY));
    }

    public static PushServer start(int port, String key) throws IOException {
        return new PushServer(port, key);
    }

    private PushServer(int port, String key) throws IOException {
        this.key = key;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "push-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::exchange);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        PushServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8091);
        System.out.println("Push server stand-in on http://127.0.0.1:" + s.server.getAddress().getPort());
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The messages sent to a token so far (a copy). */
    public synchronized List<JsonObject> messagesFor(String token) {
        return new ArrayList<>(inbox.getOrDefault(token, new ArrayList<>()));
    }

    private void exchange(HttpExchange ex) throws IOException {
        if (!ex.getRequestMethod().equalsIgnoreCase("POST") || !ex.getRequestURI().getPath().equals("/fcm/send")) {
            Http.send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.replace(" ", "").equals("key=" + key)) {
            Http.send(ex, 401, "text/plain", "Unauthorized: the Authorization key is missing or wrong".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject body;
        try {
            JsonElement e = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            body = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            Http.send(ex, 400, "text/plain", "The body is not JSON".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String to = body.has("to") && body.get("to").isJsonPrimitive() ? body.get("to").getAsString() : "";
        Map<String, Object> reply;
        synchronized (this) {
            long id = ++sent;
            if (to.isEmpty()) {
                reply = map("multicast_id", id, "success", 0, "failure", 1, "canonical_ids", 0,
                        "results", List.of(map("error", "MissingRegistration")));
            } else {
                inbox.computeIfAbsent(to, k -> new ArrayList<>()).add(body);
                reply = map("multicast_id", id, "success", 1, "failure", 0, "canonical_ids", 0,
                        "results", List.of(map("message_id", "0:" + id)));
            }
        }
        Http.send(ex, 200, "application/json; charset=UTF-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }
}

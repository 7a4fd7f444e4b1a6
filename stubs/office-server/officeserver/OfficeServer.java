// Stand-in for the office's server (activity.asmx), which can't be had here: a small working
// replacement of the two calls the app makes. POST /activity.asmx/pefactivity signs in an account
// given at start by the form fields username and password. POST /activity.asmx/newrequest with the
// form fields imei and activitydata (an activity as JSON) keeps each activity it receives by its
// ACTIVITY_ID. Both answer in DMUpdateResponse's shape: StatusCode "2000" when done, another
// StatusCode with a Massege saying why when refused.
//   java -cp target/test-classes:<gson jar> officeserver.OfficeServer [port [user:password ...]]
//   (see README.md)
package officeserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OfficeServer {

    private final HttpServer server;
    private final Map<String, JsonObject> activities = new ConcurrentHashMap<>();
    private final Map<String, String> passwords = new ConcurrentHashMap<>();

    /** Starts listening on 127.0.0.1 at the given port; 0 takes a free one. */
    public OfficeServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/activity.asmx/pefactivity", this::signIn);
        server.createContext("/activity.asmx/newrequest", this::newRequest);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void addAccount(String username, String password) {
        passwords.put(username, password);
    }

    /** The activity stored under this ACTIVITY_ID, or null. */
    public JsonObject activity(String activityId) {
        return activities.get(activityId);
    }

    public void stop() {
        server.stop(0);
    }

    private void signIn(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        Map<String, String> form = readForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (!form.getOrDefault("password", "").equals(passwords.get(form.getOrDefault("username", "")))) {
            answer.addProperty("StatusCode", "4003");
            answer.addProperty("Massege", "Wrong username or password");
        } else {
            answer.addProperty("StatusCode", "2000");
            answer.addProperty("Massege", "Signed in");
        }
        send(exchange, answer);
    }

    private void newRequest(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        Map<String, String> form = readForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonObject activity = null;
        try {
            activity = JsonParser.parseString(form.get("activitydata")).getAsJsonObject();
        } catch (RuntimeException notAnActivity) {
            // answered below
        }
        String activityId = activity != null && activity.has("ACTIVITY_ID") && activity.get("ACTIVITY_ID").isJsonPrimitive()
                ? activity.get("ACTIVITY_ID").getAsString() : "";
        if (form.getOrDefault("imei", "").isEmpty()) {
            answer.addProperty("StatusCode", "4001");
            answer.addProperty("Massege", "No imei given");
        } else if (activityId.isEmpty()) {
            answer.addProperty("StatusCode", "4002");
            answer.addProperty("Massege", "No activity with an ACTIVITY_ID given");
        } else {
            activities.put(activityId, activity);
            answer.addProperty("StatusCode", "2000");
            answer.addProperty("Massege", "Activity " + activityId + " saved");
        }
        send(exchange, answer);
    }

    private static void send(HttpExchange exchange, JsonObject answer) throws IOException {
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> readForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    public static void main(String[] args) throws IOException {
        OfficeServer server = new OfficeServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        for (int i = 1; i < args.length; i++) {
            String[] account = args[i].split(":", 2);
            server.addAccount(account[0], account.length > 1 ? account[1] : "");
        }
        System.out.println("Office server stand-in listening on 127.0.0.1:" + server.port());
    }
}

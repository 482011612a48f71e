// Stand-in for the app's REST API server (not reachable here): serves the config and the items of
// stubs/api/data, a category sorted by views, counts views and shares, and the items' thumbnails.
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ApiServer {
    private static final File DATA = new File("stubs/api/data");

    public JsonObject config;
    private final JsonArray items;
    private final int port;
    private HttpServer server;

    public ApiServer(int port) throws IOException {
        this.port = port;
        config = new JsonParser().parse(Files.readString(new File(DATA, "config.json").toPath())).getAsJsonObject();
        items = new JsonParser().parse(Files.readString(new File(DATA, "items.json").toPath())).getAsJsonArray();
    }

    public String url() {
        return "http://127.0.0.1:" + port;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized JsonObject item(String id) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get("_id").getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        String method = exchange.getRequestMethod();
        if (method.equals("GET") && path.length == 3 && path[1].equals("apps") && path[2].equals("app_84")) {
            send(exchange, 200, config.toString().getBytes(StandardCharsets.UTF_8));
        } else if (method.equals("GET") && path.length == 3 && path[1].equals("categories")) {
            send(exchange, 200, category(path[2], exchange.getRequestHeaders().getFirst("Host")));
        } else if (method.equals("POST") && path.length == 4 && path[1].equals("items")
                && (path[3].equals("view") || path[3].equals("share")) && item(path[2]) != null) {
            JsonObject item = item(path[2]);
            String counter = path[3] + "s";
            item.addProperty(counter, item.get(counter).getAsInt() + 1);
            send(exchange, 200, item.toString().getBytes(StandardCharsets.UTF_8));
        } else if (method.equals("GET") && path.length == 4 && path[1].equals("vi") && new File(DATA, path[3]).isFile()) {
            send(exchange, 200, Files.readAllBytes(new File(DATA, path[3]).toPath()));
        } else {
            send(exchange, 404, "{}".getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The category's items, most viewed first, with thumbnails made absolute on this server.
     */
    private byte[] category(String category, String host) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get("category").getAsString().equals(category)) {
                JsonObject copy = new JsonParser().parse(item.toString()).getAsJsonObject();
                copy.addProperty("thumbnail", "http://" + host + copy.get("thumbnail").getAsString());
                found.add(copy);
            }
        }
        found.sort(Comparator.comparingInt((JsonObject item) -> item.get("views").getAsInt()).reversed());
        return new Gson().toJson(found).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

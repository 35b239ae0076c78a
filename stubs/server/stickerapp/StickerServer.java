// Stand-in for the app's server (the stickerapp API) and the public-IP echo service,
// for runs and tests here: serves stubs/server/data on 127.0.0.1 only.
package stickerapp;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class StickerServer {
    private static final Path DATA = Paths.get("stubs", "server", "data");
    private static final String API = "/stickerapp/api/v1-0/";
    private static StickerServer instance;

    private final Gson gson = new Gson();
    private final List<JsonObject> reports = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final JsonArray categories;
    private final JsonObject users;
    private final String base;

    public static synchronized StickerServer start() {
        if (instance == null) {
            try {
                instance = new StickerServer();
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException("sticker server could not start", e);
            }
            System.setProperty("adjicons.http_url", instance.base + API);
            System.setProperty("adjicons.ip_url", instance.base + "/text");
        }
        return instance;
    }

    private StickerServer() throws IOException, InterruptedException {
        JsonArray stickers = JsonParser.parseString(read("stickers.json")).getAsJsonArray();
        users = JsonParser.parseString(read("users.json")).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        categories = new JsonArray();
        for (JsonElement element : stickers) {
            JsonObject category = element.getAsJsonObject().deepCopy();
            category.addProperty("icon", iconUrl(category.get("icon").getAsString()));
            categories.add(category);
        }
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "sticker-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::handle);
        // Started from a daemon thread: the dispatcher thread inherits that and won't block exit.
        Thread starter = new Thread(server::start, "sticker-server-start");
        starter.setDaemon(true);
        starter.start();
        starter.join();
    }

    public List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    public void clearReports() {
        reports.clear();
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(DATA.resolve(name)), StandardCharsets.UTF_8);
    }

    private String iconUrl(String name) {
        return name.contains("://") ? name : base + "/icons/" + name;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            if (method.equals("GET") && path.equals(API + "stickers/all")) {
                json(exchange, 200, categories);
            } else if (method.equals("POST") && path.equals(API + "authentication/loginfb")) {
                login(exchange, parseObject(exchange.getRequestBody()));
            } else if (method.equals("GET") && path.equals(API + "authentication/logout")) {
                json(exchange, 200, new JsonObject());
            } else if (method.equals("POST") && path.equals(API + "stickers/send")) {
                // Reports of sent stickers are only kept in memory for reports() to read, and
                // nothing else is done with them.
                reports.add(parseObject(exchange.getRequestBody()));
                json(exchange, 200, new JsonObject());
            } else if (method.equals("GET") && path.equals("/text")) {
                byte[] ip = exchange.getRemoteAddress().getAddress().getHostAddress()
                        .getBytes(StandardCharsets.UTF_8);
                send(exchange, 200, "text/plain; charset=UTF-8", ip);
            } else if (method.equals("GET") && path.matches("/icons/[A-Za-z0-9_-]+\\.png")
                    && Files.isRegularFile(DATA.resolve(path.substring(1)))) {
                byte[] png = Files.readAllBytes(DATA.resolve(path.substring(1)));
                send(exchange, 200, "image/png", png);
            } else {
                json(exchange, 404, error("not found"));
            }
        } finally {
            exchange.close();
        }
    }

    private void login(HttpExchange exchange, JsonObject request) throws IOException {
        JsonElement token = request == null ? null : request.get("facebook_access_token");
        // A token is accepted only when it is a key in users.json; nothing is checked with
        // Facebook.
        if (token == null || !token.isJsonPrimitive() || !users.has(token.getAsString())) {
            json(exchange, 401, error("unknown facebook access token"));
            return;
        }
        JsonObject user = users.getAsJsonObject(token.getAsString()).deepCopy();
        for (String field : new String[] {"thumbnail_url", "image_url"}) {
            if (user.has(field)) {
                user.addProperty(field, iconUrl(user.get(field).getAsString()));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("user", user);
        // The session token is random and kept nowhere: no route checks it, and logout answers an
        // empty object to any request.
        answer.addProperty("session_token", UUID.randomUUID().toString());
        json(exchange, 200, answer);
    }

    private static JsonObject parseObject(InputStream in) {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonElement element = JsonParser.parseReader(reader);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    private void json(HttpExchange exchange, int status, JsonElement value) throws IOException {
        byte[] bytes = gson.toJson(value).getBytes(StandardCharsets.UTF_8);
        send(exchange, status, "application/json; charset=UTF-8", bytes);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes)
            throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}

/*
 * Stand-in for the company's HR backend, which cannot be had here. A plain HTTPS server on localhost that speaks the
 * app's wire format: the form field pd_input (JSON encrypted with the app's own LanvitiaCipher) beside version and
 * identifier, GET/PUT/DELETE with path and query, multipart uploads, and JSON bodies. It answers {"result": <encrypted
 * JSON>} (models.CommonResult) or an error {"error", "error_type"} (models.CommonErrorResult), hands out the
 * Authorization token that the app stores, refuses calls without a valid token and answers 408 to an expired one, so
 * the app refreshes it through api/refresh. Its data lives in memory, seeded from stubs/standin/seed.json; what a
 * request creates or changes is what later requests read. Routes live in the Routes* classes beside this one.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvitia.peopledesk.utils.LanvitiaCipher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {

    /** A refused request: the HTTP status and the CommonErrorResult fields. */
    public static class ApiError extends RuntimeException {
        final int status;
        final String type;

        public ApiError(int status, String type, String message) {
            super(message);
            this.status = status;
            this.type = type;
        }
    }

    /** One request as the routes see it. */
    public static class Call {
        public String method;
        public String path;
        public Map<String, String> query = new HashMap<>();
        public Map<String, String> fields = new HashMap<>();
        public Map<String, byte[]> files = new HashMap<>();
        public JsonObject input = new JsonObject();
        public JsonObject user;
        public String token;

        /** A value the app sent, from pd_input, the query or a plain form field; "" when absent. */
        public String get(String name) {
            JsonElement e = input.get(name);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            if (query.containsKey(name)) {
                return query.get(name);
            }
            return fields.getOrDefault(name, "");
        }

        public String require(String name, String message) {
            String value = get(name).trim();
            if (value.isEmpty()) {
                throw new ApiError(400, "validation", message);
            }
            return value;
        }
    }

    /** A route's answer that is sent as it is, not wrapped and encrypted (the chat bot's JSON). */
    public static class Plain {
        final Object value;

        public Plain(Object value) {
            this.value = value;
        }
    }

    public interface Route {
        Object handle(Call call) throws Exception;
    }

    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> tokenUser = new ConcurrentHashMap<>();
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    public final JsonObject db;
    private final Gson gson = new Gson();
    private final LanvitiaCipher cipher = new LanvitiaCipher();
    private HttpsServer server;
    private String pin;
    /** Token lifetime in milliseconds (setting standin.token.ttl.seconds, default one hour). */
    public long tokenTtl = Long.getLong("standin.token.ttl.seconds", 3600L) * 1000L;

    public StandInServer(JsonObject seed) {
        this.db = seed;
        Routes.register(this);
    }

    /** Registers a route that needs a valid token. Path is without the leading slash, e.g. "api/v1/profile". */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Registers a route that needs no token (domain list, login, OTP, password reset). */
    public void openRoute(String path, Route route) {
        routes.put(path, route);
        open.put(path, true);
    }

    public static JsonObject loadSeed(String file) throws IOException {
        try (FileReader reader = new FileReader(file, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** Starts on the given port (0 for a free one), with the key store the build made. */
    public StandInServer start(int port) throws Exception {
        String store = System.getProperty("standin.keystore", "target/standin/server.p12");
        char[] password = System.getProperty("standin.keystore.password", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, password);
        }
        Certificate certificate = keyStore.getCertificate(keyStore.aliases().nextElement());
        pin = "sha256/" + Base64.getEncoder().encodeToString(
                MessageDigest.getInstance("SHA-256").digest(certificate.getPublicKey().getEncoded()));
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "https://localhost:" + port() + "/";
    }

    /** The settings that the lanvitia-jni getters read, pointing every domain of the app at this server. */
    public Map<String, String> settings() {
        Map<String, String> s = new LinkedHashMap<>();
        String host = "localhost:" + port() + "/";
        s.put("lanvitia.prod.url", host);
        s.put("lanvitia.emp.mss.domain", "");
        s.put("lanvitia.prod.domain.url", baseUrl());
        s.put("lanvitia.prod.base.domain", "localhost");
        s.put("lanvitia.prod.lang.domain", baseUrl());
        s.put("lanvitia.prod.dash.domain", baseUrl());
        s.put("lanvitia.prod.sha256.key", pin);
        s.put("lanvitia.prod.geo.coding", "");
        return s;
    }

    /** Sets the settings as system properties, for a run in this process. */
    public void applySettings() {
        settings().forEach(System::setProperty);
    }

    /** Issues a new token for an employee and returns it. */
    public String issueToken(JsonObject employee) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, System.currentTimeMillis() + tokenTtl);
        tokenUser.put(token, employee.get("user_id").getAsString());
        return token;
    }

    /** Makes a token expire now (tests of the refresh path). */
    public void expire(String token) {
        tokens.computeIfPresent(token.replace("Bearer ", ""), (k, v) -> 0L);
    }

    public JsonObject employee(String userId) {
        for (JsonElement e : db.getAsJsonArray("employees")) {
            if (e.getAsJsonObject().get("user_id").getAsString().equalsIgnoreCase(userId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public JsonArray list(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        Map<String, String> headers = new HashMap<>();
        try {
            Call call = read(exchange);
            if (call.path.startsWith("files/")) {
                byte[] file = uploads.get(call.path.substring(6));
                exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
                if (file != null) {
                    exchange.getResponseBody().write(file);
                }
                exchange.close();
                return;
            }
            Route route = find(call.path);
            if (route == null) {
                throw new ApiError(404, "not_found", "No such service: " + call.path);
            }
            if (!open.containsKey(key(call.path)) || call.path.equals("api/refresh")) {
                authorize(call);
            }
            Object result = route.handle(call);
            if (call.token != null) {
                headers.put("Authorization", "Bearer " + call.token);
            }
            if (result instanceof Plain) {
                body = gson.toJson(((Plain) result).value);
            } else {
                JsonObject wrapper = new JsonObject();
                wrapper.addProperty("result", cipher.encrypt(gson.toJson(result)));
                body = wrapper.toString();
            }
        } catch (ApiError e) {
            status = e.status;
            JsonObject error = new JsonObject();
            error.addProperty("error", e.getMessage());
            error.addProperty("error_type", e.type);
            body = error.toString();
        } catch (Exception e) {
            status = 500;
            JsonObject error = new JsonObject();
            error.addProperty("error", String.valueOf(e));
            error.addProperty("error_type", "server_error");
            body = error.toString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        headers.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String key(String path) {
        return routes.containsKey(path) ? path : path.replaceAll("/[^/]*$", "/*");
    }

    private Route find(String path) {
        Route r = routes.get(path);
        return r != null ? r : routes.get(path.replaceAll("/[^/]*$", "/*"));
    }

    private void authorize(Call call) {
        String header = call.fields.getOrDefault("Authorization", "");
        String token = header.replace("Bearer ", "").trim();
        Long until = tokens.get(token);
        if (token.isEmpty() || until == null) {
            throw new ApiError(401, "token_expired", "Your session has ended. Please log in again.");
        }
        call.user = employee(tokenUser.get(token));
        if (until < System.currentTimeMillis()) {
            if (!call.path.equals("api/refresh")) {
                throw new ApiError(408, "token_refresh", "The session token has expired.");
            }
            tokens.remove(token);
            call.token = issueToken(call.user);
            return;
        }
        call.token = token;
    }

    private Call read(HttpExchange exchange) throws Exception {
        Call call = new Call();
        call.method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        call.path = URLDecoder.decode(path.replaceAll("^/+", ""), StandardCharsets.UTF_8);
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            call.query.putAll(form(rawQuery));
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth != null) {
            call.fields.put("Authorization", auth);
        }
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            multipart(call, body, type.replaceAll(".*boundary=", "").replace("\"", ""));
        } else if (type != null && type.startsWith("application/json") && body.length > 0) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                call.input = json.getAsJsonObject();
            }
        } else if (body.length > 0) {
            call.fields.putAll(form(new String(body, StandardCharsets.UTF_8)));
        }
        String encrypted = call.fields.get("pd_input");
        if (encrypted != null && !encrypted.isEmpty()) {
            call.input = JsonParser.parseString(cipher.decrypt(encrypted)).getAsJsonObject();
        }
        return call;
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            map.put(k, v);
        }
        return map;
    }

    private void multipart(Call call, byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                call.files.put(name.group(1), bytes);
            } else {
                call.fields.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    /** Keeps an uploaded file and returns the URL that serves it back. */
    public String keepUpload(byte[] bytes) {
        String id = UUID.randomUUID().toString().replace("-", "");
        uploads.put(id, bytes);
        return baseUrl() + "files/" + id;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** Runs the stand-in alone: prints its settings and serves until stopped. Arguments: [port] [seed file]. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
        String seed = args.length > 1 ? args[1] : "stubs/standin/seed.json";
        StandInServer server = new StandInServer(loadSeed(seed)).start(port);
        System.out.println("Stand-in server on " + server.baseUrl());
        server.settings().forEach((k, v) -> System.out.println("-D" + k + "=" + v));
    }
}

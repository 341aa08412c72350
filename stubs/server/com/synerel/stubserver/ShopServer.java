/*
 * Stand-in for the shop's API servers (api.shop.example, api.mall.example, ...), not the vendor's
 * code: a small JDK HTTP server on in-memory state seeded from seed.json, answering the endpoints
 * the app calls with the envelope {"code":200,"msg":...,"data":...} (or the bare forms the callers
 * parse). A request carrying an apiKey and "Authorization: OAuth apiSign=<sign>" is checked against
 * the sign the app computes (URLGenerator.makeSign / the NativeSign stand-in) and answered 90004 when
 * it differs; the push registration carries no apiKey and is not checked.
 */
package com.synerel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class ShopServer {

    /** Answers one request: params are the query and form fields, decoded. */
    public interface Endpoint {
        Object answer(Map<String, String> params) throws IOException;
    }

    public static final int CODE_OK = 200;
    public static final int CODE_INVALID_PARAMETERS = 90001;
    public static final int CODE_SIGNATURE_ERROR = 90004;
    public static final int CODE_ACTION_NOT_FOUND = 10404;
    public static final int CODE_TOKEN_EMPTY = 90002;
    public static final int CODE_TOKEN_INVALID = 90003;
    public static final int CODE_LOGIN_FAILED = 20001;

    private static final String DEFAULT_SEED = "stubs/server/com/synerel/stubserver/seed.json";
    private static final String SIGN_PREFIX = "OAuth apiSign=";

    private final Map<String, Endpoint> routes = new HashMap<String, Endpoint>();
    /** apiKey → apiSecret of the client apps. */
    private final Map<String, String> apiSecrets = new HashMap<String, String>();
    /** userToken → userSecret of signed-in users (filled by the session endpoints). */
    private final Map<String, String> userSecrets = new HashMap<String, String>();
    /** userToken → userId of signed-in users. */
    private final Map<String, String> tokens = new HashMap<String, String>();
    /** The whole seed; each area's endpoints read (and change) their part of it. */
    private final JsonObject seed;
    private final JsonArray provinces;
    private final JsonArray ads;
    private final File staticDir;
    /** Where uploaded files are kept, served under /upload/. */
    private final File uploadDir = Files.createTempDirectory("shopserver-upload").toFile();
    private volatile JsonObject version;
    /** How far the server's clock is ahead of this machine's, in milliseconds. */
    private volatile long clockOffset;
    /** The push server's part: push() sends a message to the registered devices. */
    public final PushEndpoints push;
    private HttpServer server;
    private String base;

    /** Seeds from seed.json on the classpath next to this class, else from the project's stubs/server. */
    public ShopServer() throws IOException {
        this(defaultSeed());
    }

    public ShopServer(File seedFile) throws IOException {
        Reader reader = Files.newBufferedReader(seedFile.toPath(), StandardCharsets.UTF_8);
        try {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        } finally {
            reader.close();
        }
        for (JsonElement app : seed.getAsJsonArray("apps")) {
            apiSecrets.put(app.getAsJsonObject().get("apiKey").getAsString(),
                    app.getAsJsonObject().get("apiSecret").getAsString());
        }
        version = seed.getAsJsonObject("version");
        provinces = seed.getAsJsonArray("provinces");
        ads = seed.getAsJsonArray("ads");
        staticDir = new File(seedFile.getParentFile(), "static");
        uploadDir.deleteOnExit();

        routes.put("/neptune/common/now_time/v1",
                p -> envelope(CODE_OK, "ok", new JsonPrimitive(System.currentTimeMillis() + clockOffset)));
        routes.put("/neptune/version/check", this::checkVersion);
        routes.put("/neptune/common/area_warehouse/v1", p -> provinces.deepCopy());
        routes.put("/neptune/brand/ad", p -> envelope(CODE_OK, "ok", adsOfZone(p.get("zoneId"))));
        routes.put("/neptune/user/login/v1", this::login);
        // each area's endpoints, one line each
        push = new PushEndpoints(this);
        new AccountEndpoints(this);
        new HomeEndpoints(this);
        new ProductEndpoints(this);
        new OrderEndpoints(this);
        new WalletEndpoints(this);
        new SettingsEndpoints(this);
        new DiscoverEndpoints(this);
        new CartEndpoints(this);
    }

    /** Adds (or replaces) the endpoint answering path. */
    public void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    /** The seed's part named key (users, goods, ...), shared and changed in place by the endpoints. */
    public synchronized JsonArray seedArray(String key) {
        if (!seed.has(key)) {
            seed.add(key, new JsonArray());
        }
        return seed.getAsJsonArray(key);
    }

    /** The first item of the seed's part key whose field has the value, else null. */
    public JsonObject find(String key, String field, String value) {
        for (JsonElement e : seedArray(key)) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && o.has(field) && value.equals(o.get(field).getAsString())) {
                return o;
            }
        }
        return null;
    }

    /**
     * Answers with the signed-in user of the request's userToken: 90002 when there is no token,
     * 90003 when it is unknown or revoked.
     */
    public Object withUser(Map<String, String> params, java.util.function.Function<JsonObject, Object> answer) {
        String token = params.get("userToken");
        if (token == null || token.length() == 0) {
            return envelope(CODE_TOKEN_EMPTY, "userToken is required", null);
        }
        String userId;
        synchronized (tokens) {
            userId = tokens.get(token);
        }
        JsonObject user = find("users", "userId", userId);
        if (user == null) {
            return envelope(CODE_TOKEN_INVALID, "userToken is invalid", null);
        }
        return answer.apply(user);
    }

    /** Gives the user a new token and secret and returns the UserEntity the app keeps. */
    public JsonObject signIn(JsonObject user) {
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        String secret = java.util.UUID.randomUUID().toString().replace("-", "");
        synchronized (tokens) {
            tokens.put(token, user.get("userId").getAsString());
        }
        synchronized (userSecrets) {
            userSecrets.put(token, secret);
        }
        JsonObject entity = new JsonObject();
        entity.add("userId", user.get("userId"));
        entity.add("userName", user.get("userName"));
        entity.addProperty("userToken", token);
        entity.addProperty("userSecret", secret);
        entity.addProperty("createTime", System.currentTimeMillis());
        entity.addProperty("updateTime", System.currentTimeMillis());
        return entity;
    }

    /** Revokes the token: later requests with it get 90003. */
    public void signOut(String token) {
        synchronized (tokens) {
            tokens.remove(token);
        }
    }

    /** Binds 127.0.0.1 on port (0 = a free one) and returns the bound port. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                dispatch(exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
        int bound = server.getAddress().getPort();
        base = "http://127.0.0.1:" + bound;
        return bound;
    }

    public void stop() {
        HttpServer running;
        // not under this server's lock: a request still being answered may be waiting for it
        synchronized (this) {
            running = server;
            server = null;
        }
        if (running != null) {
            running.stop(0);
        }
    }

    /** Base URL of the running server, e.g. http://127.0.0.1:41234 (the value for -Dvszd.server). */
    public String getBaseUrl() {
        return base;
    }

    /** Sets the version the server offers; clients below it get the "new version" answer. */
    public void setVersion(String newVersion) {
        JsonObject v = version.deepCopy();
        v.addProperty("version", newVersion);
        version = v;
    }

    /** Sets the server's clock ahead of (or, negative, behind) this machine's. */
    public void setClockOffset(long millis) {
        clockOffset = millis;
    }

    public String getVersion() {
        return version.get("version").getAsString();
    }

    /** Adds another client app whose requests the server accepts as signed. */
    public void addApp(String apiKey, String apiSecret) {
        synchronized (apiSecrets) {
            apiSecrets.put(apiKey, apiSecret);
        }
    }

    // ---- endpoints ----

    /** userName and the password's MD5 hex, as the app sends them. */
    private JsonObject login(Map<String, String> p) {
        JsonObject user = find("users", "userName", p.get("userName"));
        if (user == null || !user.get("password").getAsString().equalsIgnoreCase(String.valueOf(p.get("password")))) {
            return envelope(CODE_LOGIN_FAILED, "用户名或密码错误", null);
        }
        return envelope(CODE_OK, "ok", signIn(user));
    }

    private JsonObject checkVersion(Map<String, String> p) {
        String client = p.get("version");
        if (client == null) {
            return envelope(CODE_INVALID_PARAMETERS, "version is required", null);
        }
        JsonObject current = version;
        if (compareVersions(current.get("version").getAsString(), client) > 0) {
            return envelope(CODE_OK, "ok", current.deepCopy());
        }
        return envelope(CODE_OK, "already the newest version", null);
    }

    /** Compares dotted versions part by part as numbers ("1.10" > "1.9", "1.0" == "1"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long u = i < x.length ? leadingNumber(x[i]) : 0;
            long v = i < y.length ? leadingNumber(y[i]) : 0;
            if (u != v) {
                return u < v ? -1 : 1;
            }
        }
        return 0;
    }

    private static long leadingNumber(String s) {
        int end = 0;
        while (end < s.length() && end < 18 && Character.isDigit(s.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Long.parseLong(s.substring(0, end));
    }

    /** The seeded ads of the zone (all of them when no zone is asked), image and link paths made absolute. */
    private JsonArray adsOfZone(String zoneId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : ads) {
            JsonObject ad = e.getAsJsonObject();
            if (zoneId == null || (ad.has("zone_id") && zoneId.equals(ad.get("zone_id").getAsString()))) {
                out.add(absolute(ad));
            }
        }
        return out;
    }

    /** A copy of item whose string values starting with "/" point at this server. */
    public JsonObject absolute(JsonObject item) {
        JsonObject copy = item.deepCopy();
        for (Map.Entry<String, JsonElement> field : item.entrySet()) {
            JsonElement v = field.getValue();
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().startsWith("/")) {
                copy.addProperty(field.getKey(), base + v.getAsString());
            }
        }
        return copy;
    }

    // ---- plumbing ----

    public static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    private void dispatch(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/static/") && "GET".equals(ex.getRequestMethod())) {
            serveStatic(ex, staticDir, path.substring("/static/".length()));
            return;
        }
        if (path.startsWith("/upload/") && "GET".equals(ex.getRequestMethod())) {
            serveStatic(ex, uploadDir, path.substring("/upload/".length()));
            return;
        }
        Map<String, String> params = new TreeMap<String, String>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        }
        Map<String, String> files = new TreeMap<String, String>();
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(ex.getRequestBody().readAllBytes(), type.substring(type.indexOf("boundary=") + 9), params, files);
        }
        Endpoint endpoint = routes.get(path);
        Object answer;
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (endpoint == null) {
            answer = envelope(CODE_ACTION_NOT_FOUND, "action not found: " + path, null);
        } else if (auth != null && auth.startsWith(SIGN_PREFIX) && params.containsKey("apiKey")
                && !auth.substring(SIGN_PREFIX.length()).trim().equals(sign(params))) {
            answer = envelope(CODE_SIGNATURE_ERROR, "signature error", null);
        } else {
            // uploaded files are not signed; the endpoint gets each one's "/upload/.." path
            params.putAll(files);
            answer = endpoint.answer(params);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", answer instanceof String && ((String) answer).startsWith("<")
                ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * The app's sign: lowercase hex SHA-1 of apiSecret ["&" userSecret] followed by the parameter
     * values in key order. null when the apiKey is unknown.
     */
    private String sign(Map<String, String> params) {
        String secret;
        synchronized (apiSecrets) {
            secret = apiSecrets.get(params.get("apiKey"));
        }
        if (secret == null) {
            return null;
        }
        String userSecret;
        synchronized (userSecrets) {
            userSecret = userSecrets.get(params.get("userToken"));
        }
        StringBuilder text = new StringBuilder(secret);
        if (userSecret != null && userSecret.length() > 0) {
            text.append('&').append(userSecret);
        }
        for (String value : new TreeMap<String, String>(params).values()) {
            text.append(value);
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The request parameter as a whole number, or otherwise when it is missing or not one. */
    static int number(String s, int otherwise) {
        try {
            return s == null ? otherwise : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.length() == 0) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (key.length() > 0) {
                into.put(key, value);
            }
        }
    }

    /**
     * Reads a multipart body: text parts into params, file parts saved under uploadDir with their
     * "/upload/.." paths into files.
     */
    private void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, String> files)
            throws IOException {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (end < 0 || name < 0 || name > end) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, end).contains("filename=")) {
                String saved = java.util.UUID.randomUUID().toString().replace("-", "") + ".jpg";
                File upload = new File(uploadDir, saved);
                Files.write(upload.toPath(), bytes);
                upload.deleteOnExit();
                files.put(key, "/upload/" + saved);
            } else {
                params.put(key, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private void serveStatic(HttpExchange ex, File dir, String name) throws IOException {
        File file = new File(dir, name);
        if (name.contains("..") || !file.isFile()) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
        byte[] body = Files.readAllBytes(file.toPath());
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static File defaultSeed() {
        URL url = ShopServer.class.getResource("seed.json");
        if (url != null && "file".equals(url.getProtocol())) {
            try {
                return new File(url.toURI());
            } catch (URISyntaxException e) {
                // fall through to the project path
            }
        }
        return new File(DEFAULT_SEED);
    }
}

/*
 * Stand-in for the app's servers (the config host, the service hosts of vos.php and ipinfo's /json):
 * one small HTTP server on 127.0.0.1 built on the JDK's com.sun.net.httpserver. The setting
 * freecall.server swaps the scheme, host and port of every server URL the app names and keeps the
 * path, so requests are served by the end of their path:
 *   POST .../app_detail.php (form pname)  config of that package from config.json (plain JSON)
 *   GET  .../vos.php?m=signup|param|price|addpoints|setphone|adclick  replies encrypted as
 *        app.crypto.ResponseDecryptor decrypts them (Base64 of DES/CBC/NoPadding, key "YOUR_KEY",
 *        IV "IV_VALUE", the JSON padded with spaces to a multiple of 8 bytes)
 *   GET  .../json                         country of the caller from ipranges.json (plain JSON)
 *   GET  /img/NAME                        a placeholder image from img/; the config's image links
 *                                         (IMAGE_KEYS) are pointed here when the server starts
 * Users are kept in memory by uuid; per-minute rates come from rates.json.
 * Run on its own: java backend.BackendServer [port]  (default 8089; prints its url).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer {

    /** A signed-up device. Changes made by requests are made while holding the user. */
    public static class User {
        public volatile String uuid;
        public volatile String sip;
        public volatile String passwd;
        public volatile int points;
        public volatile String phone = "";
        public volatile int adclicks;
    }

    public static final int START_POINTS = 300;

    private static final Gson GSON = new Gson();
    private static final Set<String> IMAGE_KEYS = Set.of("app_logo", "backgroung", "poster_link", "q_large_img", "q_small_img");

    private final HttpServer http;
    private final ExecutorService executor;
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final AtomicInteger nextSip = new AtomicInteger(10001);
    private final JsonObject config = load("config.json").getAsJsonObject();
    private final JsonObject rates = load("rates.json").getAsJsonObject();
    private final JsonArray ipRanges = load("ipranges.json").getAsJsonArray();

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        pointImagesHere(config);
    }

    /** Gives every non-empty image link of the config this server's address, keeping its path. */
    private void pointImagesHere(JsonElement element) {
        if (element.isJsonArray()) {
            element.getAsJsonArray().forEach(this::pointImagesHere);
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                if (IMAGE_KEYS.contains(entry.getKey()) && value.isJsonPrimitive() && !value.getAsString().isEmpty()) {
                    entry.setValue(new JsonPrimitive(url() + URI.create(value.getAsString()).getPath()));
                } else {
                    pointImagesHere(value);
                }
            }
        }
    }

    public static BackendServer start(int port) {
        try {
            BackendServer server = new BackendServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("backend cannot listen on port " + port, e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(server.url());
    }

    public Map<String, User> users() {
        return users;
    }

    public User userBySip(String sip) {
        for (User user : users.values()) {
            if (sip != null && sip.equals(user.sip)) {
                return user;
            }
        }
        return null;
    }

    private static JsonElement load(String name) {
        InputStream in = BackendServer.class.getResourceAsStream("/backend/" + name);
        if (in == null) {
            throw new IllegalStateException("backend data file /backend/" + name + " is not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
            if (path.endsWith("app_detail.php")) {
                byte[] body = exchange.getRequestBody().readAllBytes();
                params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
                JsonElement app = config.get(String.valueOf(params.get("pname")));
                reply(exchange, 200, app != null ? app.toString() : "{\"Success\":\"False\"}");
            } else if (path.endsWith("vos.php")) {
                reply(exchange, 200, encrypt(GSON.toJson(vos(params))));
            } else if (path.startsWith("/img/")) {
                String name = path.substring("/img/".length());
                InputStream image = name.matches("[\\w-]+\\.\\w+") ? BackendServer.class.getResourceAsStream("/backend/img/" + name) : null;
                if (image == null) {
                    reply(exchange, 404, "{\"error\":\"not found\"}");
                } else {
                    try (image) {
                        reply(exchange, 200, URLConnection.guessContentTypeFromName(name), image.readAllBytes());
                    }
                }
            } else if (path.endsWith("/json")) {
                reply(exchange, 200, GSON.toJson(ipInfo(exchange.getRemoteAddress().getAddress())));
            } else {
                reply(exchange, 404, "{\"error\":\"not found\"}");
            }
        } finally {
            exchange.close();
        }
    }

    private Map<String, Object> vos(Map<String, String> p) {
        String m = String.valueOf(p.get("m"));
        switch (m) {
            case "signup": {
                String uuid = p.get("uuid");
                if (uuid == null || uuid.isEmpty()) {
                    return error(1, "missing uuid");
                }
                boolean[] created = {false};
                User user = users.computeIfAbsent(uuid, id -> {
                    created[0] = true;
                    User u = new User();
                    u.uuid = id;
                    u.sip = String.valueOf(nextSip.getAndIncrement());
                    u.passwd = "pw" + Integer.toHexString(id.hashCode());
                    u.points = START_POINTS;
                    return u;
                });
                return signupReply(user, created[0]);
            }
            case "param": {
                Map<String, Object> r = error(0, "ok");
                r.put("max_video", 150);
                r.put("video_interval", 60);
                r.put("max_wheel", 100);
                r.put("wheel_points", 10);
                r.put("reward_points", 20);
                return r;
            }
            case "price": {
                String iso = String.valueOf(p.get("iso")).toUpperCase(Locale.ROOT);
                JsonObject rate = rates.getAsJsonObject(iso);
                if (rate == null) {
                    return error(4, "no rate for " + iso);
                }
                Map<String, Object> r = error(0, "ok");
                r.put("iso", iso);
                r.put("geo", rate.get("geo").getAsString());
                r.put("type", "mobile");
                r.put("prefix", rate.get("prefix").getAsString());
                r.put("phone", p.get("phone"));
                r.put("tz", "");
                r.put("carrier", "");
                r.put("route_name", "backend");
                r.put("points", rate.get("points").getAsInt());
                return r;
            }
            case "addpoints": {
                User user = p.get("uuid") == null ? null : users.get(p.get("uuid"));
                if (user == null) {
                    return error(2, "unknown uuid");
                }
                int points;
                try {
                    points = Integer.parseInt(String.valueOf(p.get("points")));
                } catch (NumberFormatException e) {
                    return error(3, "bad points");
                }
                Map<String, Object> r = error(0, "ok");
                synchronized (user) {
                    user.points += points;
                    r.put("points", user.points);
                }
                return r;
            }
            case "setphone": {
                User user = userBySip(p.get("sip"));
                if (user == null) {
                    return error(2, "unknown sip");
                }
                synchronized (user) {
                    user.phone = p.get("phone") == null ? "" : p.get("phone");
                }
                return error(0, "ok");
            }
            case "adclick": {
                User user = userBySip(p.get("sip"));
                if (user == null) {
                    return error(2, "unknown sip");
                }
                synchronized (user) {
                    user.adclicks++;
                }
                return error(0, "ok");
            }
            default:
                return error(9, "unknown m");
        }
    }

    private Map<String, Object> signupReply(User user, boolean created) {
        Map<String, Object> r = error(0, "ok");
        synchronized (user) {
            r.put("points", user.points);
            r.put("sip", user.sip);
            r.put("passwd", user.passwd);
            r.put("phone", user.phone);
        }
        r.put("offer_points", 100);
        r.put("reward_points", 20);
        r.put("invite_points", 3000);
        r.put("max_video", 150);
        r.put("video_interval", 60);
        r.put("max_wheel", 100);
        r.put("wheel_points", 10);
        r.put("new_user", created ? 1 : 0);
        r.put("interval", 30);
        r.put("mode", "0");
        r.put("invite", "INV" + user.sip);
        r.put("max_rate", 120.0);
        Map<String, List<String>> invite = new LinkedHashMap<>();
        invite.put("3000", Arrays.asList("IN", "PK", "BD", "PH", "NG"));
        invite.put("10000", Arrays.asList("US", "CA", "GB", "DE", "FR"));
        r.put("invite_country_points", invite);
        Map<String, String> server = new LinkedHashMap<>();
        server.put("host", "127.0.0.1");
        server.put("port", "5060");
        server.put("enport", "5061");
        server.put("prefix", "");
        r.put("servers", Arrays.asList(server));
        return r;
    }

    private Map<String, String> ipInfo(InetAddress address) {
        Map<String, String> r = new LinkedHashMap<>();
        r.put("ip", address.getHostAddress());
        // Only an IPv4 caller whose address falls inside a range of ipranges.json gets city,
        // region, country, loc and org here. Any other caller gets just ip and readme, whereas
        // ipinfo locates public addresses from its own data.
        if (address instanceof Inet4Address) {
            long ip = toLong(address.getAddress());
            for (JsonElement e : ipRanges) {
                JsonObject range = e.getAsJsonObject();
                if (ip >= toLong(range.get("from").getAsString()) && ip <= toLong(range.get("to").getAsString())) {
                    for (String key : new String[]{"city", "region", "country", "loc", "org"}) {
                        r.put(key, range.get(key).getAsString());
                    }
                    break;
                }
            }
        }
        r.put("readme", "https://www.backend.example/missingauth");
        return r;
    }

    private static long toLong(String dotted) {
        String[] parts = dotted.split("\\.");
        byte[] b = new byte[4];
        for (int i = 0; i < 4; i++) {
            b[i] = (byte) Integer.parseInt(parts[i]);
        }
        return toLong(b);
    }

    private static long toLong(byte[] b) {
        return ((b[0] & 0xFFL) << 24) | ((b[1] & 0xFFL) << 16) | ((b[2] & 0xFFL) << 8) | (b[3] & 0xFFL);
    }

    private static Map<String, Object> error(int code, String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("errcode", code);
        r.put("errmsg", msg);
        return r;
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    /** Base64 of DES/CBC/NoPadding with the client's key and IV; the text is padded with spaces. */
    static String encrypt(String json) {
        byte[] text = json.getBytes(StandardCharsets.UTF_8);
        byte[] padded = Arrays.copyOf(text, (text.length + 7) / 8 * 8);
        Arrays.fill(padded, text.length, padded.length, (byte) ' ');
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("YOUR_KEY".getBytes(StandardCharsets.UTF_8), "DES"),
                    new IvParameterSpec("IV_VALUE".getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(padded));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        reply(exchange, status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

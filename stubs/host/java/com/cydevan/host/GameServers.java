// Stand-in for the game's servers (ad config, payment, analytics): one small HTTP server that prints, records and answers each request.
package com.cydevan.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualatec.twgame.Param.VersionManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class GameServers {
    // The assets settings (SdkServer, PayServer, BehaviorServer) point at this address.
    static final String HOST = "127.0.0.1";
    static final int PORT = 18765;
    // The key that TwGameSDKImpl.getSdkList passes to StringEncryptUtil.decryptStr.
    static final String CONFIG_KEY = "YOUR_32_CHAR_DECRYPTION_KEY_HERE";

    private static HttpServer server;
    private static final Map<String, List<JsonObject>> received = new HashMap<>();
    private static int requestCount;
    private static final Map<String, String> orders = new HashMap<>(); // appOrderCode -> goodId
    private static final Set<String> paid = new HashSet<>();

    private static final String adConfig = read("adconfig.json");
    private static final JsonObject abtest = JsonParser.parseString(read("abtest.json")).getAsJsonObject();
    private static final JsonObject data = JsonParser.parseString(read("servers.json")).getAsJsonObject();

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "game-servers");
                t.setDaemon(true);
                return t;
            }));
            server.createContext("/", GameServers::handle);
            // Started from a daemon thread so that the server's own thread is a daemon too.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
        } catch (Exception e) {
            server = null;
            throw new RuntimeException("game servers did not start", e);
        }
    }

    /** Takes the servers down, so that a test can see what the clients do when nobody answers. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static synchronized List<JsonObject> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, new ArrayList<>()));
    }

    public static synchronized void clear() {
        received.clear();
    }

    public static synchronized void markPaid(String appOrderCode) {
        paid.add(appOrderCode);
    }

    /** Requests seen since start, never reset; Host.settle watches it. */
    static synchronized int requestCount() {
        return requestCount;
    }

    private static void handle(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject req = path.startsWith("/ad/") ? form(body) : json(body);
            synchronized (GameServers.class) {
                System.out.println("server <- " + path + " " + req);
                received.computeIfAbsent(path, k -> new ArrayList<>()).add(req);
                requestCount++;
            }
            JsonObject answer = answer(path, req);
            byte[] out = (answer == null ? "{\"code\":1,\"msg\":\"unknown path\"}" : answer.toString())
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            exchange.close();
        }
    }

    private static JsonObject answer(String path, JsonObject req) throws Exception {
        JsonObject res = new JsonObject();
        switch (path) {
            case "/ad/version":
                String version = data.get("version").getAsString();
                if (version.equals(str(req, "version"))) {
                    res.addProperty("code", 1);
                } else {
                    res.addProperty("code", 0);
                    res.addProperty("version", version);
                    res.addProperty("data", encrypt(adConfig));
                }
                return res;
            case "/ad/setting":
                return data.getAsJsonObject("setting");
            case "/ad/abtest":
                String text = str(req, "userid") + str(req, "appid") + str(req, "channelid")
                        + str(req, "sdkver") + str(req, "gameVer");
                if (md5(text + VersionManager.md5Key).equalsIgnoreCase(str(req, "sign"))) {
                    return abtest;
                }
                res.addProperty("code", 1);
                res.add("positions", new JsonArray());
                return res;
            case "/pay/order":
                return order(req);
            case "/pay/query":
                String code = str(req, "appOrderCode");
                synchronized (GameServers.class) {
                    if (!orders.containsKey(code)) {
                        res.addProperty("code", 1);
                        return res;
                    }
                    res.addProperty("code", 0);
                    res.addProperty("appOrderCode", code);
                    res.addProperty("goodId", orders.get(code));
                    res.addProperty("paid", paid.contains(code));
                }
                return res;
            case "/pay/login":
                res.addProperty("code", 0);
                res.addProperty("notice", data.get("notice").getAsString());
                return res;
            case "/ad/log":
            case "/pay/userinfo":
            case "/behavior":
                res.addProperty("code", 0);
                return res;
            default:
                return null;
        }
    }

    private static JsonObject order(JsonObject req) {
        JsonObject res = new JsonObject();
        String code = str(req, "appOrderCode");
        String goodId = str(req, "goodId");
        if (code.isEmpty() || goodId.isEmpty()) {
            res.addProperty("code", 1);
            res.addProperty("msg", "missing appOrderCode or goodId");
            return res;
        }
        synchronized (GameServers.class) {
            orders.put(code, goodId);
        }
        JsonObject prices = data.getAsJsonObject("prices");
        String price = (prices.has(goodId) ? prices.get(goodId) : prices.get("default")).getAsString();
        JsonArray ways = new JsonArray();
        ways.add(payWay("100038", "微信支付", goodId, price));
        ways.add(payWay("100040", "支付宝支付", goodId, price));
        res.addProperty("code", 0);
        res.addProperty("appOrderCode", code);
        res.addProperty("goodId", goodId);
        res.add("payWays", ways);
        return res;
    }

    private static JsonObject payWay(String id, String name, String feeCode, String price) {
        JsonObject way = new JsonObject();
        way.addProperty("id", id);
        way.addProperty("name", name);
        way.addProperty("feeCode", feeCode);
        way.addProperty("realPrice", price);
        return way;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject form(String body) {
        JsonObject o = new JsonObject();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            o.addProperty(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return o;
    }

    private static JsonObject json(String body) {
        try {
            return JsonParser.parseString(body).getAsJsonObject();
        } catch (Exception e) {
            return new JsonObject();
        }
    }

    private static String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(CONFIG_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static String read(String name) {
        try (InputStream in = GameServers.class.getResourceAsStream("/servers/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new RuntimeException("missing server data " + name, e);
        }
    }
}

// Stand-in for the app's server (sign-in, billing, config; not reachable here), started in-process
// by tests and the start run: a plain JDK HTTP server on 127.0.0.1 and a free port that answers
// the paths the app calls (any prefix before "api/" or "pages/") in the app's protocol. The form
// values of the signed account paths are RSA-decrypted with private_key.pem, and their code-200
// replies carry the user as "data" signed in "objKey". Accounts and orders live in memory only;
// orders stay unpaid unless a test calls markPaid. Config answers and pages come from data.json
// beside this file (both files are read relative to the project directory).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AppServer {
    private static final String DIR = "stubs/server/";
    /**
     * The paths whose form values arrive RSA-encrypted and whose code-200 replies are signed.
     */
    private static final Set<String> SIGNED = Set.of("api/doLoginOnNew", "api/doRegisterOnNew",
            "api/userIsVip", "api/changePassword");
    /**
     * Key for the HMAC-SHA256 signature of "data", shared with the app.
     */
    private static final String SIGN_KEY = "430b78557675c84fd523f3c403d72db07f0d339e7ed7acb8e08ebba122e3b31a";

    private static String baseUrl;
    private static JsonObject data;
    private static PrivateKey privateKey;
    /**
     * Users by username, as the app's user model reads them; passwords (the MD5 hex the app sends)
     * by username.
     */
    private static final Map<String, JsonObject> users = new HashMap<>();
    private static final Map<String, String> passwords = new HashMap<>();
    /**
     * Orders by order number: userId, productKey, paid.
     */
    private static final Map<String, JsonObject> orders = new HashMap<>();
    private static int nextId = 10001;
    private static int nextOrder = 1;

    /**
     * Starts the server once and points the app at it (system property "jsbixw.baseUrl");
     * returns its base URL.
     */
    public static synchronized String start() throws IOException, GeneralSecurityException {
        if (baseUrl == null) {
            data = JsonParser.parseString(Files.readString(Paths.get(DIR, "data.json"))).getAsJsonObject();
            String pem = Files.readString(Paths.get(DIR, "private_key.pem")).replaceAll("-----[A-Z ]+-----|\\s", "");
            privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", AppServer::handle);
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/m/";
        }
        System.setProperty("jsbixw.baseUrl", baseUrl);
        return baseUrl;
    }

    /**
     * For tests only: marks the order paid, which makes its user a VIP of the order's kind.
     */
    public static synchronized void markPaid(String orderNo) {
        JsonObject order = orders.get(orderNo);
        order.addProperty("paid", true);
        JsonObject user = findUser(order.get("userId").getAsString());
        JsonObject goods = findGoods(order.get("productKey").getAsString());
        user.addProperty("isVip", 1);
        user.addProperty("vipType", goods.get("productKey").getAsString());
        user.add("vipDay", goods.get("vipDay"));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int api = path.indexOf("/api/");
        int page = path.indexOf("/pages/");
        String type = "application/json; charset=utf-8";
        String reply = null;
        int status = 200;
        try {
            if (api >= 0) {
                JsonObject answer = answer(path.substring(api + 1), params(exchange));
                reply = answer == null ? null : answer.toString();
            } else if (page >= 0 && data.getAsJsonObject("pages").has(path.substring(page + 7))) {
                reply = data.getAsJsonObject("pages").get(path.substring(page + 7)).getAsString();
                type = "text/html; charset=utf-8";
            }
        } catch (GeneralSecurityException | RuntimeException e) {
            e.printStackTrace();
            status = 500;
            reply = e.toString();
        }
        if (reply == null) {
            status = 404;
            reply = "not found: " + path;
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The query and form params; on the signed paths each value is decrypted.
     */
    private static Map<String, String> params(HttpExchange exchange) throws IOException, GeneralSecurityException {
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        boolean signed = SIGNED.stream().anyMatch(exchange.getRequestURI().getPath()::endsWith);
        Map<String, String> params = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String value = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), signed ? decrypt(value) : value);
            }
        }
        return params;
    }

    /**
     * Base64 cipher text of RSA/ECB/PKCS1Padding blocks of 256 bytes, back to the UTF-8 text.
     */
    private static String decrypt(String value) throws GeneralSecurityException {
        byte[] bytes = Base64.getDecoder().decode(value);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < bytes.length; offset += 256) {
            out.writeBytes(cipher.doFinal(bytes, offset, Math.min(256, bytes.length - offset)));
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static synchronized JsonObject answer(String api, Map<String, String> p) throws GeneralSecurityException {
        String username = p.get("username");
        JsonObject user = users.get(username);
        JsonObject reply = reply(200, "成功");
        switch (api) {
            case "api/doRegisterOnNew":
                if (user != null) return reply(1, "账号已存在");
                user = new JsonObject();
                user.addProperty("id", String.valueOf(nextId++));
                user.addProperty("username", username);
                user.addProperty("nickName", p.get("nickName"));
                user.addProperty("loginType", p.get("loginType"));
                user.addProperty("isVip", 0);
                user.addProperty("vipType", "");
                user.add("vipDay", null);
                users.put(username, user);
                passwords.put(username, p.get("pwd"));
                return signed(user);
            case "api/doLoginOnNew":
                if (user == null) return reply(1, "账号不存在");
                if (!passwords.get(username).equals(p.get("pwd"))) return reply(2, "密码错误");
                return signed(user);
            case "api/changePassword":
                if (user == null) return reply(1, "账号不存在");
                if (!passwords.get(username).equals(p.get("pwd"))) return reply(2, "原密码错误");
                passwords.put(username, p.get("newPwd"));
                return signed(user);
            case "api/userIsVip":
                user = findUser(p.get("userId"));
                return user == null ? reply(1, "账号不存在") : signed(user);
            case "api/delAccount":
                if (user == null || !passwords.get(username).equals(p.get("password"))) return reply(1, "注销失败");
                users.remove(username);
                passwords.remove(username);
                return reply(200, "注销成功");
            case "api/queryAdIdByPackage":
                JsonObject ad = data.getAsJsonObject("adConfig").deepCopy();
                ad.addProperty("code", 200);
                return ad;
            case "api/switch/getSwitchValueByParam":
                reply.add("data", data.get("switches"));
                return reply;
            case "api/appIsRenew":
                JsonObject version = data.getAsJsonObject("version");
                if (version.get("versionCode").getAsInt() <= Integer.parseInt(p.get("versionCode"))) {
                    return reply(1, "已是最新版本");
                }
                reply.add("obj", version);
                return reply;
            case "api/vip/queryVipConfig":
                reply.add("isOpen", data.getAsJsonObject("vipConfig").get("isOpen"));
                reply.add("obj", data.getAsJsonObject("vipConfig").get("goods"));
                return reply;
            case "api/vip/queryActivityConfig":
                reply.add("obj", data.getAsJsonObject("activity").get("config"));
                reply.add("couponList", data.getAsJsonObject("activity").get("coupons"));
                return reply;
            case "api/getPolicyInfo":
                reply.add("obj", data.get("policyInfo"));
                return reply;
            case "api/getPrivateSdkInfo":
                reply.add("obj", data.get("privateSdkInfo"));
                return reply;
            case "api/vip/createOrder":
                if (findUser(p.get("userId")) == null) return reply(1, "请先登录");
                if (findGoods(p.get("productKey")) == null) return reply(1, "商品不存在");
                String orderNo = String.format("SO%08d", nextOrder++);
                JsonObject order = new JsonObject();
                order.addProperty("userId", p.get("userId"));
                order.addProperty("productKey", p.get("productKey"));
                order.addProperty("paid", false);
                orders.put(orderNo, order);
                reply.addProperty("orderNo", orderNo);
                reply.addProperty("payUrl", baseUrl + "pages/pay.html?orderNo=" + orderNo);
                return reply;
            case "api/vip/queryOrderStatus":
                order = orders.get(p.get("orderNo"));
                if (order == null) return reply(1, "订单不存在");
                reply.addProperty("data", order.get("paid").getAsBoolean() ? 1 : 0);
                return reply;
            default:
                return null;
        }
    }

    private static JsonObject reply(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    /**
     * Code 200 with the user's JSON as "data" and its HMAC-SHA256 (hex) as "objKey".
     */
    private static JsonObject signed(JsonObject user) throws GeneralSecurityException {
        String json = user.toString();
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(SIGN_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        JsonObject reply = reply(200, "成功");
        reply.addProperty("data", json);
        reply.addProperty("objKey", HexFormat.of().formatHex(mac.doFinal(json.getBytes(StandardCharsets.UTF_8))));
        return reply;
    }

    private static JsonObject findUser(String id) {
        for (JsonObject user : users.values()) {
            if (user.get("id").getAsString().equals(id)) return user;
        }
        return null;
    }

    private static JsonObject findGoods(String productKey) {
        for (JsonElement goods : data.getAsJsonObject("vipConfig").getAsJsonArray("goods")) {
            if (goods.getAsJsonObject().get("productKey").getAsString().equals(productKey)) return goods.getAsJsonObject();
        }
        return null;
    }
}

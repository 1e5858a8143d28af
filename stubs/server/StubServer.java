// Stand-in for the servers: Galrovel auth/pay/share/announcement/feedback and the Yixin update and report servers.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the servers (one small program, on 127.0.0.1; a hosts file points the code's host
 * names here): the Galrovel auth, pay, share, announcement and feedback server on https :443
 * (auth.example, pay.example), and the Yixin core update and report servers (updates.example,
 * on both; reports.example on http :80). Tests steer it by POSTing to http://updates.example/control
 * (offer=version, apk=path, md5=what to announce, offline=1|0: no answer to the version query and
 * the visitor login, hold=1: the next core download is held 30 s, announcement=html, title=text)
 * and read the reports at http://reports.example/reports.
 * Args: keystore password maxSeconds
 */
public class StubServer {
    /** The public half of the key in the manifest's GALROVEL_PRIVATE_KEY. */
    static final String PAY_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDLHG8lidrIgkEufh16ErGWrxkFnvzQlMpkyjeE3RKUh2X5pb5q8JElBKnFl8bwa89gIPSrlmNrUbC9cE90jQwgxB7sFHv9aPd5ROow9g8OJLEs8HgFeZijFFU6jhyi4dLVCEufQv0xduLBxhuyuyxEZ80C5V3NA5OzgS4VsmSlawIDAQAB";
    static final String SIGN_SALT = "SIGN_SALT_PLACEHOLDER";

    static final AtomicInteger nextUid = new AtomicInteger(10001);
    static final AtomicInteger nextId = new AtomicInteger(1);
    static final Map<String, String> uids = new ConcurrentHashMap<>();
    static final Map<String, String> tokens = new ConcurrentHashMap<>();
    static final Map<String, String> orderTimes = new ConcurrentHashMap<>();
    static final List<String> reports = new ArrayList<>();
    static volatile Map<String, String> state = defaults();

    static Map<String, String> defaults() {
        Map<String, String> s = new HashMap<>();
        s.put("title", "公告");
        s.put("announcement", "<p>欢迎来到炸弹人！</p>");
        return s;
    }

    public static void main(String[] a) throws Exception {
        char[] pw = a[1].toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(a[0])) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 16);
        http.createContext("/", StubServer::handle);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 16);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", StubServer::handle);
        http.setExecutor(Executors.newCachedThreadPool()); // a held answer holds up no other
        http.start();
        https.start();
        System.out.println("StubServer up on 127.0.0.1:80 and :443");
        Thread.sleep(Long.parseLong(a[2]) * 1000L); // bounded lifetime: never outlives a run by much
        System.exit(0);
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
            String route = host + ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> p = form(body, route.startsWith("reports.example") ? "GBK" : "UTF-8");
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                p.putAll(form(query.getBytes(StandardCharsets.ISO_8859_1), "UTF-8"));
            }
            String out = route(ex, route, p);
            if (out != null) {
                reply(ex, out.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, ("{\"errno\":500,\"msg\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The answer's body, or null when the exchange was answered or is left unanswered. */
    static String route(HttpExchange ex, String route, Map<String, String> p) throws Exception {
        switch (route) {
            case "auth.example/visitor/becomeBindUser":
                if (blank(p, "galrovel_key", "code", "uid")) return error("galrovel_key, code and uid are required");
                return login("account:" + p.get("uid"));
            case "auth.example/visitor/login":
                if ("1".equals(state.get("offline"))) return null; // closed with no answer
                if (blank(p, "galrovel_key", "device_id")) return error("galrovel_key and device_id are required");
                return login("device:" + p.get("device_id"));
            case "auth.example/feedback/add":
                if (blank(p, "email", "advice") || !tokens.containsKey(p.getOrDefault("galrovel_token", ""))) {
                    return error("email, advice and a valid galrovel_token are required");
                }
                System.out.println("feedback from uid " + tokens.get(p.get("galrovel_token")) + ": " + p.get("advice"));
                return ok("{}");
            case "auth.example/announcement/current":
                Map<String, String> s = state;
                if (blank(s, "announcement")) return ok("{}");
                return ok("{\"title\":" + quote(s.get("title")) + ",\"content\":" + quote(s.get("announcement")) + "}");
            case "auth.example/share/config":
                if (blank(p, "galrovel_key")) return error("galrovel_key is required");
                return ok("{\"coin\":\"50\",\"daylimit\":\"500\",\"weeklimit\":\"2000\"}");
            case "auth.example/share/link":
                if (blank(p, "galrovel_key", "uid")) return error("galrovel_key and uid are required");
                return ok("{\"total_reward\":\"0\",\"day_reward\":\"0\",\"share_link\":"
                        + quote("https://auth.example/share/invite?uid=" + p.get("uid")) + "}");
            case "pay.example/juhezhifu/getOrderId/":
                return orderId(p);
            case "pay.example/wangyi/PayServerOnline/zdren1":
                return trade(p);
            case "updates.example/public/query-update-version":
                return update(ex);
            case "updates.example/core.apk":
                if (state.remove("hold") != null) Thread.sleep(30000);
                reply(ex, Files.readAllBytes(Paths.get(state.get("apk"))));
                return null;
            case "updates.example/control":
                Map<String, String> next = new HashMap<>(p.containsKey("reset") ? defaults() : state);
                next.putAll(p);
                state = next;
                return "ok";
            case "reports.example/ft/commentInner.fb":
                synchronized (reports) {
                    reports.add(p.get("title") + ": " + p.get("content").replace("\n", " | ")); // one line a report
                }
                return "ok";
            case "reports.example/reports":
                synchronized (reports) {
                    return String.join("\n", reports);
                }
            default:
                ex.sendResponseHeaders(404, -1);
                return null;
        }
    }

    static String login(String who) {
        String uid = uids.computeIfAbsent(who, k -> String.valueOf(nextUid.getAndIncrement()));
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, uid);
        return ok("{\"uid\":" + quote(uid) + ",\"galrovel_token\":" + quote(token) + "}");
    }

    static String orderId(Map<String, String> p) throws Exception {
        if (blank(p, "galrovel_key", "gameOrderId", "gameUserId", "sign")) {
            return error("galrovel_key, gameOrderId, gameUserId and sign are required");
        }
        String sign = md5(p.get("galrovel_key") + p.get("gameOrderId") + p.get("gameUserId") + SIGN_SALT);
        if (!sign.equalsIgnoreCase(p.get("sign"))) return error("bad sign");
        String orderId = "GO" + System.currentTimeMillis() + nextId.getAndIncrement();
        String orderTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        orderTimes.put(orderId, orderTime);
        return ok("{\"orderId\":" + quote(orderId) + ",\"orderTime\":" + quote(orderTime) + "}");
    }

    static String trade(Map<String, String> p) throws Exception {
        if (blank(p, "thirdpart_orderid", "access_token", "sign")) {
            return error("thirdpart_orderid, access_token and sign are required");
        }
        String orderTime = orderTimes.get(p.get("thirdpart_orderid"));
        if (orderTime == null) return error("unknown order");
        String text = p.get("v") + p.get("thirdpart_orderid") + URLEncoder.encode(orderTime, "UTF-8")
                + p.get("tradeName") + p.get("access_token") + p.get("goodscount");
        Signature verifier = Signature.getInstance("SHA1withRSA");
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.getDecoder().decode(PAY_PUBLIC_KEY)));
        verifier.initVerify(key);
        verifier.update(text.getBytes(StandardCharsets.UTF_8));
        if (!verifier.verify(Base64.getDecoder().decode(p.get("sign")))) return error("bad sign");
        String trade = "T" + nextId.getAndIncrement();
        return "{\"trade_serialid\":" + quote(trade) + ",\"pay_url\":" + quote("https://pay.example/gate?trade=" + trade) + "}";
    }

    static String update(HttpExchange ex) throws Exception {
        Map<String, String> s = state;
        if ("1".equals(s.get("offline"))) {
            return null; // closed with no answer
        }
        if (blank(s, "offer", "apk")) {
            return "{\"code\":200,\"msg\":\"no newer core\"}";
        }
        String md5 = s.containsKey("md5") ? s.get("md5") : md5(Files.readAllBytes(Paths.get(s.get("apk"))));
        String info = "{\"downloadUrl\":\"http://updates.example/core.apk\",\"coreSdk\":" + quote(s.get("offer"))
                + ",\"androidKey\":" + quote(md5) + "}";
        return "{\"code\":200,\"updateVersion\":" + quote(info) + "}";
    }

    static String ok(String data) {
        return "{\"errno\":0,\"data\":" + data + "}";
    }

    static String error(String msg) {
        return "{\"errno\":1,\"msg\":" + quote(msg) + "}";
    }

    static boolean blank(Map<String, String> p, String... keys) {
        for (String k : keys) {
            if (p.get(k) == null || p.get(k).trim().isEmpty()) return true;
        }
        return false;
    }

    static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }

    static Map<String, String> form(byte[] body, String charset) throws Exception {
        Map<String, String> p = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.ISO_8859_1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), charset), URLDecoder.decode(pair.substring(eq + 1), charset));
        }
        return p;
    }

    static String md5(String text) throws Exception {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    static void reply(HttpExchange ex, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
    }
}

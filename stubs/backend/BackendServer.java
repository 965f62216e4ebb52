// Stand-in for the app's backend: HTTP front (JDK com.sun.net.httpserver on 127.0.0.1), request decryption,
// response envelope and encryption, busiNo dispatch. State lives in Store; features in AccountApi, LoanApi, InfoApi.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.wellebex.yr.universal.library.crypto.ByteCodec;
import com.wellebex.yr.universal.library.crypto.TripleDesCodec;
import com.wellebex.yr.universal.library.crypto.cipher.DefaultTripleDesCodec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

public class BackendServer {

    /** PKCS#8 private key matching the X.509 public key {@code appKey} in src/main/res/values/config.xml (1024 bit). */
    public static final String PRIVATE_KEY =
            "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBALGk1eXF0cBHmEoZwMGSvEtrICjrd8ZaZ7ASThOz6Mhj89h3HAXdFxdXiklMtnY5"
            + "44FVvUwJ7Cxt259iropK/eOiludUcYBo4e1iniwBn24Idq5bpgCj7V7noMTHkxUXT1LY5fBu/Z1r+2j73ak9MbClJVXu99STVdhRUzrLd8hbAgMB"
            + "AAECgYAoU0/O+gn0SQxT/eaYypN911KUl2c4Grug53bb2CJGoxHumJM+7YJZZSDaJNTin596c5kmEraPG10YoFEYyY86ZZOH59qDQQPCnVuaHFL9"
            + "XoTVSGCElzxllM1hI5KYvYbD/Js2LJm2r+9m0Gy+P4ADLEFDCgMEiDgIOrzK4sFvEQJBANWDV5Y77jt7r9sJN/CpqhFYMQRXXyMkODdKWOon29Gd"
            + "a7lCq+VrDB8jZBtb8JZDvKTc77RY68Eoqa0MdaG/p6kCQQDU/kRmmOjca1uA5skVH2EQQZRlVbz89Q0hwTJSrVkJIdA2sVjy9HC/xeLpbY82KZnT"
            + "6egKKaV3OUWDya0Y2aJjAkBEf1N9FhLysFaVfZqdscCmudVX4DPcUUVbr5Vg4ZKq58bkc1g0TKhh4Pe/szo26to9Rcf84r4XhNUSeDnQv2ypAkEA"
            + "zVpA9HIkwK85T7Qy1wyj9ppjyre5OGHDQXIVZKUBHM7fAnxGeCe4tQzDU69vzhaZ2zi/oVy5zZMINKGzJCxgZQJAC+PJ2mTtFjVqRN9M6DZi+aZC"
            + "T0CrI2ziC7lzRc5jNrTcmGHIbZ9v4Zn5KNaLWn78q9YQC2Zf9NbYPN8MaYhiDQ==";

    /** Response keys in the order DecryptResponseListener passes them to DefaultTripleDesCodec.decryptWithDefaults. */
    static final String RESP_KEY_1 = "YOUR_KEY_1", RESP_KEY_2 = "YOUR_KEY_3", RESP_KEY_3 = "YOUR_KEY_2";
    public static final int DEFAULT_PORT = 18080;

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One business call: busiNo, busiObject and the user it names (null when none). */
    static final class Req {
        final String busiNo;
        final JsonObject o;
        Store.User user;

        Req(String busiNo, JsonObject o) {
            this.busiNo = busiNo;
            this.o = o;
        }

        boolean has(String k) {
            return o.has(k) && !o.get(k).isJsonNull() && !str(k).isEmpty();
        }

        String str(String k) {
            JsonElement e = o.get(k);
            if (e == null || e.isJsonNull()) return "";
            return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        }

        int integer(String k, int def) {
            try {
                return has(k) ? new java.math.BigDecimal(str(k)).intValue() : def;
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** A business failure: errorCode (envelope), respcode and message (busiObject). */
    static final class ApiError extends Exception {
        final String errorCode, respcode;

        ApiError(String errorCode, String respcode, String msg) {
            super(msg);
            this.errorCode = errorCode;
            this.respcode = respcode;
        }
    }

    static ApiError fail(String msg) {
        return new ApiError("9999", "9999", msg);
    }

    static ApiError fail(String respcode, String msg) {
        return new ApiError("9999", respcode, msg);
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final boolean login;
        final Handler h;

        Route(boolean login, Handler h) {
            this.login = login;
            this.h = h;
        }
    }

    private final int port;
    private final Map<Long, Route> routes = new HashMap<>();
    private HttpServer http;
    private ExecutorService pool;
    final Store store;
    final AccountApi account;
    final LoanApi loan;
    final InfoApi info;

    public BackendServer() {
        this(DEFAULT_PORT);
    }

    public BackendServer(int port) {
        this.port = port;
        this.store = new Store("http://127.0.0.1:" + port);
        this.account = new AccountApi(this);
        this.loan = new LoanApi(this);
        this.info = new InfoApi(this);
        account.register();
        loan.register();
        info.register();
    }

    public Store getStore() {
        return store;
    }

    public int getPort() {
        return http != null ? http.getAddress().getPort() : port;
    }

    public String getBaseUrl() {
        return store.base;
    }

    /** Registers a busiNo (numeric part); login = the call needs a known userId, else errorCode 1001. */
    void on(long busiNo, boolean login, Handler h) {
        routes.put(busiNo, new Route(login, h));
    }

    public synchronized void start() throws IOException {
        if (http != null) return;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        http.createContext("/", this::serve);
        pool = Executors.newFixedThreadPool(8);
        http.setExecutor(pool);
        http.start();
        System.out.println("backend stand-in listening on " + store.base);
    }

    public synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        pool.shutdownNow();
        http = null;
        pool = null;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new BackendServer(port).start();
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> q = parseForm(ex.getRequestURI().getRawQuery());
            if ("POST".equals(method)) {
                q.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            }
            if ("POST".equals(method) && path.endsWith("open")) {
                sendJson(ex, business(q, false));
                return;
            }
            if (info.side(ex, method, path, q)) return;
            if (account.side(ex, method, path, q)) return;
            if ("POST".equals(method)) {
                send(ex, 200, "text/plain; charset=UTF-8", business(q, true).getBytes(StandardCharsets.US_ASCII));
                return;
            }
            send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : (data.length == 0 ? -1 : data.length));
        if (!head && data.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(data);
            }
        }
    }

    static void sendJson(HttpExchange ex, String json) throws IOException {
        send(ex, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    static void sendJson(HttpExchange ex, String json, Charset cs) throws IOException {
        send(ex, 200, "application/json; charset=" + cs.name(), json.getBytes(cs));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    // ---------------------------------------------------------------- crypto

    /** Undoes RequestSigner.signParams: RSA-private-decrypts dkey1..3, then 3DES-decrypts jsonParam. */
    static String decryptRequest(Map<String, String> form) throws Exception {
        String json = form.get("jsonParam");
        if (json == null) throw new IllegalArgumentException("jsonParam missing");
        if (!form.containsKey("dkey1")) return json;
        String k1 = rsaDecrypt(form.get("dkey1")), k2 = rsaDecrypt(form.get("dkey2")), k3 = rsaDecrypt(form.get("dkey3"));
        return TripleDesCodec.decrypt(json, k1, k2, k3);
    }

    static String rsaDecrypt(String b64) throws Exception {
        byte[] data = ByteCodec.decode(b64);
        PrivateKey key = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.DECRYPT_MODE, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int off = 0; off < data.length; off += 128) {
            out.write(c.doFinal(data, off, Math.min(128, data.length - off)));
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Inverse of DefaultTripleDesCodec.decryptWithDefaults(body, "YOUR_KEY_1", "YOUR_KEY_3", "YOUR_KEY_2"). */
    static String encryptResponse(String json) {
        byte[] tmp = json.getBytes(StandardCharsets.UTF_8);
        tmp = DefaultTripleDesCodec.decryptBytes(tmp, RESP_KEY_1);
        tmp = DefaultTripleDesCodec.decryptBytes(tmp, RESP_KEY_2);
        tmp = DefaultTripleDesCodec.decryptBytes(tmp, RESP_KEY_3);
        return new String(ByteCodec.encode(tmp), StandardCharsets.US_ASCII);
    }

    // ---------------------------------------------------------------- envelope and dispatch

    private String business(Map<String, String> form, boolean encrypt) {
        String json = envelopeFor(form);
        return encrypt ? encryptResponse(json) : json;
    }

    private String envelopeFor(Map<String, String> form) {
        String plain;
        try {
            plain = decryptRequest(form);
        } catch (Exception e) {
            System.out.println("[backend] undecryptable request: " + e);
            return error(fail("请求解析失败"));
        }
        Req r;
        try {
            JsonObject root = JsonParser.parseString(plain).getAsJsonObject();
            JsonElement bo = root.get("busiObject");
            if (bo != null && bo.isJsonPrimitive()) bo = JsonParser.parseString(bo.getAsString());
            r = new Req(root.has("busiNo") ? root.get("busiNo").getAsString() : "",
                    bo != null && bo.isJsonObject() ? bo.getAsJsonObject() : new JsonObject());
        } catch (RuntimeException e) {
            System.out.println("[backend] bad JSON: " + plain);
            return error(fail("请求格式错误"));
        }
        System.out.println("[backend] <- " + r.busiNo + " " + r.o);
        String digits = r.busiNo.replaceAll("^[A-Za-z]+", "");
        Route route = digits.matches("\\d+") ? routes.get(Long.parseLong(digits)) : null;
        if (route == null) {
            System.out.println("[backend] unknown busiNo " + r.busiNo);
            return error(fail("未知的业务编号：" + r.busiNo));
        }
        String out;
        synchronized (store) {
            store.tick();
            r.user = store.userById(r.str("userId"));
            try {
                if (route.login && r.user == null) {
                    out = error(new ApiError("1001", "1001", "登录已失效，请重新登录"));
                } else {
                    Object res = route.h.handle(r);
                    out = success(res);
                }
            } catch (ApiError e) {
                out = error(e);
            } catch (Exception e) {
                e.printStackTrace();
                out = error(fail("系统繁忙，请稍后再试"));
            }
        }
        System.out.println("[backend] -> " + out);
        return out;
    }

    static String success(Object busiObject) {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("success", true);
        env.put("errorCode", "0000");
        env.put("errorMsg", "");
        env.put("exceptionMsg", "");
        env.put("busiObject", busiObject == null ? new LinkedHashMap<>() : busiObject);
        return GSON.toJson(env);
    }

    static String error(ApiError e) {
        Map<String, Object> bo = new LinkedHashMap<>();
        bo.put("respcode", e.respcode);
        bo.put("respmsg", e.getMessage());
        bo.put("errorCode", e.errorCode);
        bo.put("errorMsg", e.getMessage());
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("success", false);
        env.put("errorCode", e.errorCode);
        env.put("errorMsg", e.getMessage());
        env.put("exceptionMsg", "");
        env.put("busiObject", bo);
        return GSON.toJson(env);
    }

    /** Small map builder: m("a", 1, "b", "x"). Null values are left out. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }
}

// Stand-in: part of the backend replacement for the app's server, which cannot be had here (an in-memory HTTP server on 127.0.0.1).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The backend replacement: answers every /edu-api/ path with the JSON envelope
 * {"code","msg","data"}, serves the pages and images it hands out under /static/, the
 * uploaded files under /files/, and stands in for the policy page host (data.json "pages").
 */
public class BackendServer {

    /** Thrown by a route to answer with a non-success code. */
    static class ApiError extends RuntimeException {
        final String code;
        final Object data;

        ApiError(String code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    interface Handler {
        Object handle(Req r);
    }

    /** One request: its body, its caller (from the token) and the server's state. */
    static class Req {
        final BackendServer server;
        final State st;
        final JsonObject body;
        String token;
        State.User me;

        Req(BackendServer server, JsonObject body) {
            this.server = server;
            this.st = server.state;
            this.body = body;
        }

        String s(String key) {
            JsonElement e = body.get(key);
            if (e == null || e.isJsonNull()) return "";
            String v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            return "null".equals(v) ? "" : v.trim();
        }

        int i(String key, int def) {
            try {
                return (int) Double.parseDouble(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double d(String key, double def) {
            try {
                return Double.parseDouble(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String need(String key, String what) {
            String v = s(key);
            if (v.isEmpty()) throw fail("40010", "请填写" + what);
            return v;
        }

        String url(String rel) {
            return server.baseUrl() + rel;
        }

        String fileUrl(String id) {
            return id == null || id.isEmpty() ? "" : url("files/" + id + ".jpg");
        }

        String headImg(State.User u) {
            return u == null || u.headImgFileId.isEmpty() ? url("static/head.png") : fileUrl(u.headImgFileId);
        }

        /** The user named by a body key, or the caller when the key is missing or unknown. */
        State.User userOr(String key) {
            State.User u = st.users.get(i(key, -1));
            return u != null ? u : me;
        }

        <T> List<T> page(List<T> all) {
            int n = Math.max(1, i("pageNumber", 1)), size = Math.max(1, i("pageSize", 10));
            int from = Math.min(all.size(), (n - 1) * size);
            return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        }
    }

    private static final Map<String, String> LAST_SMS = new ConcurrentHashMap<>();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Paths that work without a token. */
    private static final List<String> PUBLIC = java.util.Arrays.asList(
            "/sysUser/sendSMS", "/sysUser/login", "/login/weChatLogin", "/login/aLiLogin", "/login/bindingPhone",
            "/login/guidance", "/myTeacher/protocol", "/banner/getBannerAll", "/sysVersion/getAppVersion",
            "/rankingList/getChangShaArea");

    private final HttpServer http;
    final State state = new State();
    private final Map<String, Handler> routes = new HashMap<>();

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        Account.register(this);
        Profile.register(this);
        Orders.register(this);
        Wallet.register(this);
    }

    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public State state() {
        return state;
    }

    /** The SMS code last sent to this phone by any running server (null if none). */
    public static String lastSmsCode(String phone) {
        return LAST_SMS.get(phone);
    }

    static void smsSent(String phone, String code) {
        LAST_SMS.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
    }

    void route(String path, Handler h) {
        routes.put(path, h);
    }

    static ApiError fail(String code, String msg) {
        return new ApiError(code, msg, null);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/edu-api/")) {
                byte[] in = readAll(ex.getRequestBody());
                send(ex, 200, "application/json; charset=utf-8",
                        answer(path.substring(8), ex.getRequestHeaders().getFirst("token"), in).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/")) {
                String id = path.substring(7).replaceAll("\\..*", "");
                byte[] b;
                synchronized (state) {
                    b = state.files.get(id);
                }
                if (b == null) send(ex, 404, "text/plain", new byte[0]);
                else send(ex, 200, "image/jpeg", b);
            } else if (path.startsWith("/static/")) {
                JsonObject f = state.data.getAsJsonObject("static").getAsJsonObject(path.substring(8));
                if (f == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    byte[] b = f.has("base64") ? Base64.getDecoder().decode(f.get("base64").getAsString())
                            : f.get("text").getAsString().getBytes(StandardCharsets.UTF_8);
                    send(ex, 200, f.get("type").getAsString(), b);
                }
            } else if (state.data.getAsJsonObject("pages").has(path)) {
                // the page host's replacement: a plain page with the title the app gives its link
                String title = state.data.getAsJsonObject("pages").get(path).getAsString();
                send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                        + "</title></head><body><h3>" + title + "</h3><p>本页代替正式发布的文本。</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } finally {
            ex.close();
        }
    }

    /** Computes the JSON answer of an /edu-api path (given without the /edu-api prefix). */
    String answer(String path, String token, byte[] in) {
        String code = "20000", msg = "操作成功";
        Object data = null;
        synchronized (state) {
            Handler h = routes.get(path);
            Req r = new Req(this, parseBody(in));
            Integer uid = token == null ? null : state.tokens.get(token);
            r.token = token;
            r.me = uid == null ? null : state.users.get(uid);
            if (h == null) {
                code = "40004";
                msg = "接口不存在";
            } else if (r.me == null && !PUBLIC.contains(path)) {
                code = "40003";
                msg = "登录信息已过期，请重新登录";
            } else {
                try {
                    Orders.expire(state);
                    data = h.handle(r);
                } catch (ApiError e) {
                    code = e.code;
                    msg = e.getMessage();
                    data = e.data;
                }
            }
        }
        Map<String, Object> env = map("code", code, "msg", msg, "data", data);
        return GSON.toJson(env);
    }

    static JsonObject parseBody(byte[] in) {
        try {
            JsonReader reader = new JsonReader(new StringReader(new String(in, StandardCharsets.UTF_8)));
            reader.setLenient(true);
            JsonElement e = JsonParser.parseReader(reader);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) {
            // empty or form body
        }
        return new JsonObject();
    }

    /** Decodes an uploaded base64 payload (newlines and a data: prefix allowed) and stores it. */
    String storeFile(String base64) {
        String b = base64.replaceAll("\\s", "");
        if (b.startsWith("data:")) b = b.substring(b.indexOf(',') + 1);
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(b);
        } catch (IllegalArgumentException e) {
            throw fail("40010", "文件格式错误");
        }
        if (bytes.length == 0) throw fail("40010", "文件为空");
        String id = String.valueOf(state.nextId());
        state.files.put(id, bytes);
        return id;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.close();
        }
    }

    public static void main(String[] a) {
        BackendServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 8080);
        System.out.println("Backend listening at " + s.baseUrl());
    }
}

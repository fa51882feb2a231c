// Stand-in for the shop's backend: one request, with its parameters, files and session.
package stub.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Req {
    /** Ends a request with a failure answer {"success":false,"msg":...}. */
    public static class Fail extends RuntimeException {
        final int code;
        public Fail(String msg) { this(200, msg); }
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    public final Map<String, String> params = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    public final Map<String, String> fileNames = new HashMap<>();
    final ShopServer s;
    final HttpExchange ex;
    String token;

    Req(ShopServer s, HttpExchange ex) throws IOException {
        this.s = s;
        this.ex = ex;
        parseForm(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
        else parseForm(new String(body, StandardCharsets.UTF_8));
        String cookies = ex.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) for (String c : cookies.split(";")) {
            String[] kv = c.trim().split("=", 2);
            if (kv.length < 2) continue;
            if (kv[0].equals("saas-token")) token = kv[1];
            else if (kv[0].equals("Set-Cookie") && kv[1].startsWith("saas-token=") && token == null) token = kv[1].substring(11);
        }
    }

    /** A parameter, or "" when absent. */
    public String p(String name) { String v = params.get(name); return v == null ? "" : v; }

    /** A parameter that must be present and not blank. */
    public String need(String name, String msg) {
        if (p(name).trim().isEmpty()) throw new Fail(msg);
        return p(name).trim();
    }

    public int num(String name, int def) {
        try { return Integer.parseInt(p(name).trim()); } catch (NumberFormatException e) { return def; }
    }

    /** The logged-in user, or null. */
    public JsonObject user() {
        String code = token == null ? null : s.sessions.get(token);
        return code == null ? null : s.find("users", "userCode", code);
    }

    /** The logged-in user; refuses the request otherwise. */
    public JsonObject me() {
        JsonObject u = user();
        if (u == null) throw new Fail(401, "请登录");
        return u;
    }

    /** Starts a session for the user and sets its saas-token cookie. */
    public String login(JsonObject user) {
        token = UUID.randomUUID().toString().replace("-", "");
        s.sessions.put(token, user.get("userCode").getAsString());
        ex.getResponseHeaders().add("Set-Cookie", "saas-token=" + token + "; Domain=" + ex.getRequestHeaders().getFirst("Host").split(":")[0] + "; Path=/; Expires=Fri, 31 Dec 2100 23:59:59 GMT");
        return token;
    }

    public void logout() { if (token != null) s.sessions.remove(token); }

    private void parseForm(String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(dec(kv[0]), kv.length > 1 ? dec(kv[1]) : "");
        }
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] sep = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int start = at + sep.length + 2, next = indexOf(body, sep, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] value = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = between(head, "name=\""), file = between(head, "filename=\"");
            if (file != null) { files.put(name, value); fileNames.put(name, file); }
            else params.put(name, new String(value, StandardCharsets.UTF_8));
            at = next;
        }
    }

    private static String between(String head, String key) {
        int i = head.indexOf(key);
        return i < 0 ? null : head.substring(i + key.length(), head.indexOf('"', i + key.length()));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}

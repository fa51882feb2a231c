// Stand-in for the shop's backend: a small in-memory server, written from what the app sends and reads.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/** Runs on 127.0.0.1; prints "PORT n" once it listens. Args: [seed dir] [port]. Data lives in memory. */
public class ShopServer {
    /** One part of the backend: registers the endpoints of one group of screens. */
    public interface Part { void register(ShopServer s); }

    public interface Handler { Object handle(Req q) throws Exception; }

    /** Every part; a new part adds itself here. */
    static final Part[] PARTS = {
            new StartPart(),
            new UploadPart(),
            new LoginPart(),
            new OrderPart(),
            new RefundPart(),
            new InvoicePart(),
            new AddressPart(),
            new MinePart(),
            new UserPart(),
            new CartPart(),
            new PayPart(),
    };

    public final JsonObject db = new JsonObject();
    public final Map<String, String> sessions = new HashMap<>();
    final Map<String, Handler> routes = new HashMap<>();
    public final File uploads;
    int port;
    private int ids = 1000;

    public ShopServer(File seedDir) throws IOException {
        File[] seeds = seedDir.listFiles((d, n) -> n.endsWith(".json"));
        if (seeds != null) for (File f : seeds) {
            try (Reader r = new InputStreamReader(Files.newInputStream(f.toPath()), StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet()) db.add(e.getKey(), e.getValue());
            }
        }
        uploads = Files.createTempDirectory("shop-uploads").toFile();
        File[] pictures = new File(seedDir, "files").listFiles();
        if (pictures != null) for (File f : pictures) Files.copy(f.toPath(), new File(uploads, f.getName()).toPath());
        for (Part p : PARTS) p.register(this);
    }

    public void on(String path, Handler h) { routes.put(path, h); }

    public synchronized int nextId() { return ++ids; }

    public String base() { return "http://127.0.0.1:" + port; }

    /** The named top-level array of the data, made if absent. */
    public JsonArray list(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    /** The first object of a list whose field equals the value, or null. */
    public JsonObject find(String list, String field, String value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) return o;
        }
        return null;
    }

    public void log(String line) { System.out.println(line); System.out.flush(); }

    public void start(int wanted) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", wanted), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        port = http.getAddress().getPort();
        fullPictures(db);
        log("PORT " + port);
    }

    /** Makes the seed's picture paths (a "...pic"/"...Imgurl" field of "/files/...") full URLs of this server. */
    private void fullPictures(JsonElement e) {
        if (e.isJsonArray()) for (JsonElement c : e.getAsJsonArray()) fullPictures(c);
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
            String k = c.getKey().toLowerCase();
            if ((k.endsWith("pic") || k.endsWith("imgurl")) && c.getValue().isJsonPrimitive() && c.getValue().getAsString().startsWith("/files/")) {
                c.setValue(new JsonPrimitive(base() + c.getValue().getAsString()));
            } else fullPictures(c.getValue());
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int code = 200;
        byte[] body;
        String type = "application/json;charset=UTF-8";
        try {
            Req q = new Req(this, ex);
            Handler h = routes.get(path);
            if (h == null && path.startsWith("/files/")) {
                File f = new File(uploads, new File(path).getName());
                if (!f.isFile()) throw new Req.Fail(404, "no file");
                body = Files.readAllBytes(f.toPath());
                type = path.endsWith(".png") ? "image/png" : "application/octet-stream";
            } else if (h == null) {
                throw new Req.Fail(404, "no endpoint " + path);
            } else {
                Object out = h.handle(q);
                if (out instanceof String) type = "text/plain;charset=UTF-8";
                body = (out instanceof String ? (String) out : new Gson().toJson(out)).getBytes(StandardCharsets.UTF_8);
            }
            log(ex.getRequestMethod() + " " + path + " " + q.params);
        } catch (Req.Fail f) {
            code = f.code;
            body = new Gson().toJson(fail(f.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            code = 500;
            e.printStackTrace();
            body = new Gson().toJson(fail(String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    public static JsonObject ok() { return ok("成功"); }

    public static JsonObject ok(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("msg", msg);
        return o;
    }

    public static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("msg", msg);
        return o;
    }

    /** A page of a list, as {"total": n, "list": [...]}, 1-based page of the given size. */
    public static JsonObject page(JsonArray all, int page, int rows) {
        JsonArray part = new JsonArray();
        for (int i = Math.max(0, (page - 1) * rows); i < all.size() && i < page * rows; i++) part.add(all.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("total", all.size());
        o.add("list", part);
        return o;
    }

    /** How passwords are kept: SHA-256, hex. */
    public static String hash(String password) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : java.security.MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        new ShopServer(new File(args.length > 0 ? args[0] : "stubs/server/seed")).start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
    }
}

// Stand-in for the app's web API: a small HTTP server on this machine serving stubs/api/data.
package apistub;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.OutputStream;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

public class ApiServer {
  static final String BASE = "http://127.0.0.1:8765/";
  static final Path DATA = Paths.get("stubs/api/data");
  static HttpServer server;

  public static synchronized String start() {
    if (server != null) return BASE;
    try {
      server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
    } catch (BindException e) {
      return BASE; // another test sandbox of this JVM already serves it
    } catch (java.io.IOException e) {
      throw new java.io.UncheckedIOException(e);
    }
    server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
      Thread t = new Thread(r);
      t.setDaemon(true);
      return t;
    }));
    server.createContext("/", ex -> {
      try {
        handle(ex);
      } catch (Exception e) {
        try { send(ex, 500, u(e.toString()), "text/plain"); } catch (Exception ignored) { }
      } finally {
        ex.close();
      }
    });
    server.start();
    return BASE;
  }

  static void handle(HttpExchange ex) throws Exception {
    String path = ex.getRequestURI().getPath().substring(1);
    if (path.startsWith("files/")) {
      String name = path.substring(6);
      Path f = DATA.resolve("files").resolve(name);
      if (name.contains("..") || !Files.isRegularFile(f)) {
        send(ex, 404, u("not found"), "text/plain");
      } else send(ex, 200, Files.readAllBytes(f), "application/octet-stream");
      return;
    }
    Map<String, String> q = new HashMap<>();
    String raw = ex.getRequestURI().getRawQuery();
    if (raw != null) for (String kv : raw.split("&")) {
      int i = kv.indexOf('=');
      String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
      q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
    }
    JsonObject cat = JsonParser.parseString(Files.readString(DATA.resolve("catalog.json"))
        .replace("{base}", BASE)).getAsJsonObject();
    String[] need = path.equals("version") ? new String[] {"pkgName", "versionCode"}
        : path.equals("theme") ? new String[] {"pkgName"}
        : path.matches("wallpapers|more|recommend") ? new String[] {"type", "pkgName"} : null;
    if (need == null) {
      send(ex, 404, u("not found"), "text/plain");
      return;
    }
    for (String n : need) if (!q.containsKey(n)) {
      json(ex, 1, "missing " + n, new JsonPrimitive(""));
      return;
    }
    String pkg = q.get("pkgName");
    if (path.equals("version")) {
      long v = Long.parseLong(q.get("versionCode"));
      JsonObject app = obj(cat, "apps").getAsJsonObject(pkg), r = new JsonObject();
      long av = app == null ? v : app.get("versionCode").getAsLong();
      r.addProperty("hasNew", app != null && av > v);
      r.addProperty("versionCode", av);
      json(ex, 0, "ok", r);
    } else if (path.equals("theme")) {
      JsonElement t = obj(cat, "themes").get(pkg);
      if (t == null) json(ex, 2, "no theme", new JsonPrimitive(""));
      else json(ex, 0, "ok", t);
    } else {
      JsonArray src = obj(cat, path).getAsJsonArray(q.get("type")), out = new JsonArray();
      if (src != null) for (JsonElement e : src) {
        JsonElement p = e.getAsJsonObject().get("pkgName");
        if (p == null || !p.getAsString().equals(pkg)) out.add(e);
      }
      json(ex, 0, "ok", out);
    }
  }

  static byte[] u(String s) {
    return s.getBytes(StandardCharsets.UTF_8);
  }

  static JsonObject obj(JsonObject o, String k) {
    JsonObject r = o.getAsJsonObject(k);
    return r == null ? new JsonObject() : r;
  }

  static void json(HttpExchange ex, int code, String msg, JsonElement result) throws Exception {
    JsonObject o = new JsonObject();
    o.addProperty("code", code);
    o.addProperty("msg", msg);
    o.add("result", result);
    send(ex, 200, u(o.toString()), "application/json");
  }

  static void send(HttpExchange ex, int status, byte[] b, String type) throws java.io.IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
    try (OutputStream os = ex.getResponseBody()) {
      os.write(b);
    }
  }
}

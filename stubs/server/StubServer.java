// Stand-in for the three outside servers the app talks to, none of which can be reached here: the IPTV
// provider (player_api.php, get.php, stream files), the app's panel server (api.php) and the movie-credits
// server (/movie/<tmdb_id>/credits), speaking the protocol the app's requests and parsers use. Every reply
// is computed from stubs/server/data.json (read from the project root; "{server}" there = url()).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    private final HttpServer http;
    private final JsonObject data;
    public final List<JsonObject> reports = new ArrayList<>(); // decoded post_report requests, in order

    private StubServer(HttpServer http) throws IOException {
        this.http = http;
        String text = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8);
        data = JsonParser.parseString(text.replace("{server}", url())).getAsJsonObject();
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public static StubServer start() {
        return start(0);
    }

    static StubServer start(int port) {
        try {
            return new StubServer(HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8085);
        System.out.println(s.url());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String[] seg = path.substring(1).split("/");
            Map<String, String> q = params(ex);
            if (path.equals("/player_api.php")) {
                send(ex, 200, "application/json", provider(q).toString());
            } else if (path.equals("/get.php")) {
                m3u(ex, account(q.get("username"), q.get("password")));
            } else if (path.equals("/playlist.m3u")) {
                JsonObject acc = null;
                for (JsonElement a : data.getAsJsonArray("accounts")) if (acc == null && active(a.getAsJsonObject())) acc = a.getAsJsonObject();
                m3u(ex, acc);
            } else if (path.equals("/info.html")) {
                send(ex, 200, "text/html", s(data, "info_html"));
            } else if (path.equals("/api.php")) {
                send(ex, 200, "application/json", panel(q.get("data")).toString());
            } else if (path.equals("/speed")) {
                speed(ex, Long.parseLong(q.get("bytes")));
            } else if (seg.length == 3 && seg[0].equals("movie") && seg[2].equals("credits")) {
                credits(ex, seg[1], q.get("api_key"));
            } else if (seg.length == 4 && find(seg[0], seg[3].replaceFirst("\\.[^.]*$", "")) != null
                    && account(seg[1], seg[2]) != null && active(account(seg[1], seg[2]))) {
                // Any stream path that names a known item and an active account gets the same
                // stream_bytes-long run of bytes 0, 1, 2 and so on, wrapping every 256, where a
                // real IPTV provider sends media data. For example, stream_bytes 300 gives bytes
                // 0..255 and then 0..43. The file extension is stripped before the lookup, so it
                // is never checked against the item's container.
                byte[] b = new byte[data.get("stream_bytes").getAsInt()];
                for (int i = 0; i < b.length; i++) b[i] = (byte) i;
                send(ex, 200, "application/octet-stream", b);
            } else if (seg.length == 2 && seg[0].equals("img")) {
                // Every /img/<name> path returns the same built-in PNG whatever the name, where a
                // real image host serves the picture that was named.
                send(ex, 200, "image/png", PNG);
            } else {
                send(ex, 404, "text/plain", "Not found");
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    // Query parameters, then the body's fields (multipart/form-data or url-encoded).
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null) return p;
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        if (type.startsWith("multipart/")) {
            String boundary = "--" + type.replaceFirst(".*boundary=\"?([^\";]+).*", "$1");
            for (String part : raw.split(Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher m = PART_NAME.matcher(h < 0 ? "" : part.substring(0, h));
                if (!m.find()) continue;
                String v = part.substring(h + 4);
                if (v.endsWith("\r\n")) v = v.substring(0, v.length() - 2);
                p.put(m.group(1), new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            form(raw, p);
        }
        return p;
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    // ---- provider API ----

    private JsonElement provider(Map<String, String> q) {
        JsonObject acc = account(q.get("username"), q.get("password"));
        if (acc == null) return obj("user_info", obj("auth", 0, "message", "Invalid credentials"));
        String action = q.getOrDefault("action", "");
        if (action.isEmpty() || !active(acc)) {
            return obj("user_info", obj("auth", 1, "status", s(acc, "status"), "username", s(acc, "username"),
                            "password", s(acc, "password"), "exp_date", s(acc, "exp_date"), "active_cons", "0",
                            "max_connections", s(acc, "max_connections"), "message", s(acc, "message")));
        }
        String cat = q.get("category_id");
        JsonArray only = acc.getAsJsonArray("categories"); // an account's package: only these categories
        switch (action) {
            case "get_live_categories":
            case "get_vod_categories":
            case "get_series_categories": {
                JsonArray out = new JsonArray();
                for (JsonElement c : data.getAsJsonArray(action.split("_")[1] + "_categories")) {
                    if (only != null && !only.contains(c.getAsJsonObject().get("category_id"))) continue;
                    out.add(obj("category_id", s(c, "category_id"), "category_name", s(c, "category_name"), "parent_id", 0));
                }
                return out;
            }
            case "get_live_streams":
            case "get_vod_streams":
            case "get_series": {
                String kind = action.equals("get_live_streams") ? "live" : action.equals("get_series") ? "series" : "movies";
                JsonArray out = new JsonArray();
                JsonArray all = data.getAsJsonArray(kind);
                for (int i = 0; i < all.size(); i++) {
                    JsonObject c = all.get(i).getAsJsonObject();
                    if (cat != null && !cat.isEmpty() && !cat.equals(s(c, "category_id"))) continue;
                    if (only != null && !only.contains(c.get("category_id"))) continue;
                    JsonObject o;
                    if (kind.equals("live")) {
                        o = pick(c, "name", "stream_id", "stream_icon", "epg_channel_id", "category_id");
                        add(o, "stream_type", "live", "added", s(data, "added"), "custom_sid", "", "tv_archive", 0,
                                "direct_source", "", "tv_archive_duration", 0);
                    } else if (kind.equals("movies")) {
                        o = pick(c, "name", "stream_id", "stream_icon", "rating", "category_id", "container_extension");
                        add(o, "stream_type", "movie", "rating_5based", rating5(c), "added", s(data, "added"),
                                "custom_sid", "", "direct_source", "");
                    } else {
                        o = pick(c, "name", "series_id", "cover", "plot", "cast", "director", "genre", "releaseDate",
                                "rating", "youtube_trailer", "episode_run_time", "category_id");
                        add(o, "last_modified", s(data, "added"), "rating_5based", rating5(c));
                    }
                    o.addProperty("num", i + 1);
                    out.add(o);
                }
                return out;
            }
            case "get_vod_info": {
                JsonObject m = find("movie", q.get("vod_id"));
                if (m == null) return obj("info", new JsonArray(), "movie_data", new JsonArray());
                JsonObject info = pick(m, "tmdb_id", "name", "release_date", "episode_run_time", "youtube_trailer",
                        "director", "cast", "plot", "genre", "rating");
                info.addProperty("movie_image", s(m, "stream_icon"));
                return obj("info", info, "movie_data", pick(m, "stream_id", "name", "container_extension"));
            }
            case "get_series_info": {
                JsonObject sr = find("series_id", q.get("series_id"));
                if (sr == null) return obj("info", new JsonArray(), "seasons", new JsonArray(), "episodes", new JsonArray());
                JsonObject info = pick(sr, "name", "cover", "plot", "director", "genre", "releaseDate", "rating",
                        "youtube_trailer");
                info.addProperty("rating_5based", rating5(sr));
                JsonArray seasons = new JsonArray();
                JsonObject episodes = new JsonObject();
                for (JsonElement se : sr.getAsJsonArray("seasons")) {
                    String n = s(se, "season_number");
                    seasons.add(obj("name", s(se, "name"), "season_number", se.getAsJsonObject().get("season_number")));
                    JsonArray list = new JsonArray();
                    for (JsonElement e : se.getAsJsonObject().getAsJsonArray("episodes")) {
                        JsonObject ep = pick(e.getAsJsonObject(), "id", "title", "container_extension");
                        add(ep, "season", se.getAsJsonObject().get("season_number"), "info", obj("plot", s(e, "plot"),
                                "duration", s(e, "duration"), "movie_image", s(sr, "cover"), "rating", s(e, "rating")));
                        list.add(ep);
                    }
                    episodes.add(n, list);
                }
                return obj("info", info, "seasons", seasons, "episodes", episodes);
            }
            default:
                return new JsonArray();
        }
    }

    private JsonObject account(String user, String pass) {
        for (JsonElement a : data.getAsJsonArray("accounts")) {
            if (s(a, "username").equals(user) && s(a, "password").equals(pass)) return a.getAsJsonObject();
        }
        return null;
    }

    private static boolean active(JsonObject acc) {
        return "Active".equals(s(acc, "status")) && Long.parseLong(s(acc, "exp_date")) * 1000 > System.currentTimeMillis();
    }

    // A live channel / movie by stream_id ("live" / "movie"), an episode by id ("series"), a series by series_id.
    private JsonObject find(String kind, String id) {
        if (id == null) return null;
        if (kind.equals("series")) {
            for (JsonElement sr : data.getAsJsonArray("series"))
                for (JsonElement se : sr.getAsJsonObject().getAsJsonArray("seasons"))
                    for (JsonElement e : se.getAsJsonObject().getAsJsonArray("episodes"))
                        if (s(e, "id").equals(id)) return e.getAsJsonObject();
            return null;
        }
        String list = kind.equals("live") ? "live" : kind.equals("movie") ? "movies" : kind.equals("series_id") ? "series" : null;
        if (list == null) return null;
        String key = kind.equals("series_id") ? "series_id" : "stream_id";
        for (JsonElement c : data.getAsJsonArray(list)) if (s(c, key).equals(id)) return c.getAsJsonObject();
        return null;
    }

    private void m3u(HttpExchange ex, JsonObject acc) throws IOException {
        if (acc == null || !active(acc)) {
            send(ex, 401, "text/plain", "");
            return;
        }
        StringBuilder b = new StringBuilder("#EXTM3U\n");
        String auth = "/" + s(acc, "username") + "/" + s(acc, "password") + "/";
        for (JsonElement c : data.getAsJsonArray("live")) {
            extinf(b, c, "live_categories", url() + "/live" + auth + s(c, "stream_id") + ".ts");
        }
        for (JsonElement c : data.getAsJsonArray("movies")) {
            extinf(b, c, "vod_categories", url() + "/movie" + auth + s(c, "stream_id") + "." + s(c, "container_extension"));
        }
        send(ex, 200, "audio/x-mpegurl", b.toString());
    }

    private void extinf(StringBuilder b, JsonElement c, String categories, String streamUrl) {
        String group = "";
        for (JsonElement g : data.getAsJsonArray(categories)) {
            if (s(g, "category_id").equals(s(c, "category_id"))) group = s(g, "category_name");
        }
        b.append("#EXTINF:-1 tvg-name=\"").append(s(c, "name")).append("\" tvg-logo=\"").append(s(c, "stream_icon"))
                .append("\" group-title=\"").append(group).append("\",").append(s(c, "name")).append('\n')
                .append(streamUrl).append('\n');
    }

    // ---- panel API and credits ----

    private JsonElement panel(String base64) {
        JsonObject req = base64 == null ? new JsonObject() : JsonParser.parseString(
                new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray out = new JsonArray();
        switch (s(req, "method_name")) {
            case "get_device_user":
                for (JsonElement u : data.getAsJsonArray("device_users")) {
                    if (s(u, "device_id").equals(s(req, "device_id"))) out.add(u);
                }
                if (out.isEmpty()) out.add(obj("success", "0", "MSG", "No user found"));
                break;
            case "get_app_config":
                out.add(data.getAsJsonObject("app_config"));
                break;
            case "get_slider":
                for (JsonElement p : data.getAsJsonArray("sliders")) out.add(obj("poster_image", p));
                break;
            case "post_report":
                synchronized (reports) {
                    reports.add(req);
                }
                out.add(obj("success", "1", "MSG", "Report sent"));
                break;
            default:
                out.add(obj("success", "0", "MSG", "Unknown method"));
        }
        return obj("NEMOSOFTS_APP", out);
    }

    private void credits(HttpExchange ex, String tmdbId, String apiKey) throws IOException {
        JsonElement cast = data.getAsJsonObject("credits").get(tmdbId);
        // The key is read only from the api_key query parameter, where the public TMDB API also
        // accepts a bearer token header. This check runs before the lookup, so a bad key gives 401
        // even for an unknown id.
        if (!s(data.getAsJsonObject("app_config"), "tmdb_key").equals(apiKey)) {
            send(ex, 401, "application/json", obj("success", false, "status_code", 7,
                    "status_message", "Invalid API key: You must be granted a valid key.").toString());
        } else if (cast == null) {
            send(ex, 404, "application/json", obj("success", false, "status_code", 34,
                    "status_message", "The resource you requested could not be found.").toString());
        } else {
            // The success reply carries only id and cast, where the public TMDB credits endpoint
            // also returns a crew array.
            send(ex, 200, "application/json", obj("id", Long.parseLong(tmdbId), "cast", cast).toString());
        }
    }

    private static void speed(HttpExchange ex, long n) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, n);
        OutputStream out = ex.getResponseBody();
        byte[] chunk = new byte[65536];
        for (long left = n; left > 0; left -= chunk.length) out.write(chunk, 0, (int) Math.min(left, chunk.length));
    }

    // ---- helpers ----

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 || head ? -1 : body.length);
        if (!head) ex.getResponseBody().write(body);
    }

    private static String s(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static String rating5(JsonObject c) {
        String r = s(c, "rating");
        return r.isEmpty() ? "0" : String.valueOf(Math.round(Double.parseDouble(r) * 5) / 10.0);
    }

    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (src.has(k)) o.add(k, src.get(k).deepCopy());
        return o;
    }

    private static JsonObject obj(Object... kv) {
        return add(new JsonObject(), kv);
    }

    private static JsonObject add(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, String.valueOf(v));
        }
        return o;
    }
}

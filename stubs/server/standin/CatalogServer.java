// Stand-in for the app's catalogue server and the YouTube Data API v3, which can't be had here.
// It listens on 127.0.0.1 and answers from the JSON data file it is given (stubs/sample holds a
// sample): categories, channels of a category, the update answer for a version, device entries
// (kept and printed), files beside the data file (APKs, with a Content-Length), and a channel's
// playlists and a playlist's items, paged with maxResults and pageToken and refused without a key.
// Run: java -cp <test class path> standin.CatalogServer <data.json> [port]
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CatalogServer {

    private final JSONObject data;
    private final Path dataDir;
    private final HttpServer server;
    private final List<Map<String, String>> entries = new ArrayList<>();

    private CatalogServer(Path dataFile, int port) throws Exception {
        data = new JSONObject(Files.readString(dataFile));
        dataDir = dataFile.toAbsolutePath().getParent();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static CatalogServer start(Path dataFile, int port) throws Exception {
        return new CatalogServer(dataFile, port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The device entries posted so far, oldest first. */
    public synchronized List<Map<String, String>> entries() {
        return new ArrayList<>(entries);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        CatalogServer server = start(Path.of(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("stand-in serving " + args[0] + " at " + server.baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        try {
            if (path.equals("/catalog/main/getmaincategories")) {
                send(exchange, 200, linked(data.getJSONArray("categories")).toString());
            } else if (path.startsWith("/catalog/channels/getchannelsdata/")) {
                String id = path.substring("/catalog/channels/getchannelsdata/".length());
                send(exchange, 200, linked(list("channels", id)).toString());
            } else if (path.startsWith("/catalog/update/updateRequest/")) {
                String version = path.substring("/catalog/update/updateRequest/".length());
                send(exchange, 200, newer(data.getString("latestVersion"), version)
                        ? new JSONObject().put("file", baseUrl() + "/" + data.getString("latestApk")).toString()
                        : "[]");
            } else if (path.equals("/catalog/users/saveentry") && exchange.getRequestMethod().equals("POST")) {
                Map<String, String> entry = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                synchronized (this) {
                    entries.add(entry);
                }
                System.out.println("stand-in kept device entry " + entry);
                send(exchange, 200, new JSONObject().put("result", "saved").toString());
            } else if (path.equals("/youtube/v3/playlists") || path.equals("/youtube/v3/playlistItems")) {
                youtube(exchange, path.endsWith("playlists"), query);
            } else {
                file(exchange, path);
            }
        } catch (Exception e) {
            send(exchange, 400, "{\"error\": " + JSONObject.quote(String.valueOf(e)) + "}");
        }
    }

    /** A channel's playlists or a playlist's videos, one page of at most maxResults. */
    private void youtube(HttpExchange exchange, boolean playlists, Map<String, String> query) throws Exception {
        if (query.getOrDefault("key", "").isEmpty()) {
            send(exchange, 403, new JSONObject().put("error", new JSONObject().put("code", 403)
                    .put("message", "The request is missing a valid API key.")).toString());
            return;
        }
        // The part parameter is never read, whereas the Data API requires it; a missing or unknown
        // id gives an empty page here.
        JSONArray all = playlists ? list("playlists", query.get("channelId")) : list("playlistItems", query.get("playlistId"));
        int max = Math.min(50, Integer.parseInt(query.getOrDefault("maxResults", "5")));
        String token = query.get("pageToken");
        // Page tokens here are "page" plus the offset of the page's first item, so page5 follows a
        // first page of 5, whereas the Data API's tokens are opaque; a token not of that form
        // throws and gets the 400 answer.
        int from = token == null ? 0 : Integer.parseInt(token.substring("page".length()));

        JSONArray items = new JSONArray();
        for (int i = from; i < Math.min(all.length(), from + max); i++) {
            JSONObject source = all.getJSONObject(i);
            // The snippet carries only a title and a medium thumbnail; the Data API's snippet also
            // has fields such as description and publishedAt, and other thumbnail sizes.
            JSONObject snippet = new JSONObject().put("title", source.getString("title"));
            if (source.has("thumbnail")) {
                snippet.put("thumbnails", new JSONObject().put("medium", new JSONObject().put("url", link(source.getString("thumbnail")))));
            }
            JSONObject item = new JSONObject().put("snippet", snippet);
            if (playlists) {
                item.put("id", source.getString("id"));
            } else {
                // Item ids are the playlist id and the index, like PL:3, not the Data API's opaque
                // playlist item ids.
                item.put("id", query.get("playlistId") + ":" + i);
                snippet.put("resourceId", new JSONObject().put("kind", "youtube#video").put("videoId", source.getString("videoId")));
            }
            items.put(item);
        }
        // No kind, etag or prevPageToken is sent, which the Data API's list answers include
        // (prevPageToken on pages after the first).
        JSONObject page = new JSONObject().put("items", items)
                .put("pageInfo", new JSONObject().put("totalResults", all.length()).put("resultsPerPage", max));
        if (from + max < all.length()) {
            page.put("nextPageToken", "page" + (from + max));
        }
        send(exchange, 200, page.toString());
    }

    private void file(HttpExchange exchange, String path) throws IOException {
        Path file = dataDir.resolve(path.substring(1)).normalize();
        if (!file.startsWith(dataDir) || !Files.isRegularFile(file)) {
            send(exchange, 404, "{}");
            return;
        }
        byte[] body = Files.readAllBytes(file);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    /** A path on this server ("/logos/a.png") made a whole URL; other URLs stay. */
    private String link(String url) {
        return url.startsWith("/") ? baseUrl() + url : url;
    }

    private JSONArray linked(JSONArray rows) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = new JSONObject(rows.getJSONObject(i).toString());
            out.put(row.put("logo_url", link(row.optString("logo_url"))));
        }
        return out;
    }

    private JSONArray list(String table, String key) throws Exception {
        JSONArray list = data.getJSONObject(table).optJSONArray(key);
        return list == null ? new JSONArray() : list;
    }

    /** Whether dotted version a is newer than b, comparing the numbers part by part. */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> form = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }
}

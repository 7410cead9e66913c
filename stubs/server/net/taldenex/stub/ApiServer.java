// Stand-in for the app's web API (its server can't be had): a small HTTP server on 127.0.0.1 that
// computes every answer from keydev-data.json. It serves the settings file, keydev_api.php (home,
// featured, latest, genre, actor, movie with related, app details, reports), the embed pages,
// the media files, the .srt subtitles and the pictures (images/) that the data names. "{base}" in
// the data stands for this server's own address.
package net.taldenex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor binds, loads the data and starts the server, so every instance returned by start
 * is already serving until stop is called.
 */
public class ApiServer {
    private final HttpServer server;
    /** The catalogue that every answer is computed from; a test may change it. */
    public final JSONObject data;
    private final String base;
    /** Each report received, as "name: text". */
    public final List<String> reports = Collections.synchronizedList(new ArrayList<>());

    private ApiServer() throws IOException, JSONException {
        // Port 0 asks the system for any free port; the actual one is read back on the next line.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/app/";
        // If the resource is absent, in is null and transferTo throws NullPointerException, which
        // start does not catch.
        InputStream in = ApiServer.class.getResourceAsStream("/keydev-data.json");
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        in.transferTo(text);
        data = new JSONObject(text.toString(StandardCharsets.UTF_8).replace("{base}", base));
        server.createContext("/app/", this::handle);
        server.start();
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static ApiServer start() {
        try {
            return new ApiServer();
        } catch (IOException | JSONException e) {
            // Wraps the checked exceptions so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    /** The address to give the app as its keydev.url setting. */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        // A delay of 0 stops at once without waiting for open exchanges to finish.
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // The context only matches paths under /app/, so the prefix is always present;
        // "/app/embed/x" gives "embed/x".
        String path = exchange.getRequestURI().getPath().substring("/app/".length());
        try {
            if (path.equals("keydev_ads3.json")) {
                send(exchange, 200, "application/json", data.getJSONObject("settings").toString());
            } else if (path.equals("keydev_api.php")) {
                send(exchange, 200, "application/json", api(query(exchange.getRequestURI().getRawQuery())).toString());
            } else if (path.startsWith("embed/") && data.getJSONObject("embeds").has(path.substring(6))) {
                JSONObject embed = data.getJSONObject("embeds").getJSONObject(path.substring(6));
                StringBuilder page = new StringBuilder("<html><body><video controls>");
                JSONArray sources = embed.getJSONArray("sources");
                for (int i = 0; i < sources.length(); i++) {
                    JSONObject source = sources.getJSONObject(i);
                    page.append("<source src=\"").append(source.getString("src")).append("\" label=\"")
                            .append(source.getString("label")).append("\" type=\"video/mp4\">");
                }
                if (embed.has("cookie")) {
                    // Headers must be added before send, because sendResponseHeaders fixes them.
                    exchange.getResponseHeaders().add("Set-Cookie", embed.getString("cookie"));
                }
                send(exchange, 200, "text/html", page.append("</video></body></html>").toString());
            } else if (path.startsWith("media/") && data.getJSONObject("media").has(path.substring(6))) {
                // The body is a zero-filled array whose length is the number stored for that name,
                // so a value of 1024 gives 1024 bytes.
                send(exchange, 200, "video/mp4", new byte[data.getJSONObject("media").getInt(path.substring(6))]);
            } else if (path.startsWith("images/") && path.lastIndexOf('/') == 6 && ApiServer.class.getResource("/" + path) != null) {
                send(exchange, 200, "image/png", ApiServer.class.getResourceAsStream("/" + path).readAllBytes());
            } else if (path.startsWith("subs/") && data.getJSONObject("subtitles").has(path.substring(5))) {
                send(exchange, 200, "text/plain", data.getJSONObject("subtitles").getString(path.substring(5)));
            } else {
                send(exchange, 404, "text/plain", "not found");
            }
        } catch (JSONException e) {
            // Data that lacks an expected key gives 500 with the exception text; IOException still
            // propagates.
            send(exchange, 500, "text/plain", e.toString());
        }
    }

    /**
     * The answer always has a "keydev" member, an empty array when nothing matches.
     */
    private JSONObject api(Map<String, String> q) throws JSONException {
        JSONObject answer = new JSONObject();
        JSONArray list = new JSONArray();
        answer.put("keydev", list);
        // A missing kod gives null, which never equals the stored code, so such requests also get
        // the empty list.
        if (!data.getString("kod").equals(q.get("kod"))) {
            return answer;
        }
        JSONArray movies = data.getJSONArray("movies");
        // The order of these checks sets the priority: home, then app_details, name, latest, and
        // only then the filters.
        if (q.containsKey("home")) {
            JSONObject app = data.getJSONObject("app");
            JSONObject home = new JSONObject();
            home.put("list_update", data.getJSONArray("list_update"));
            home.put("categorylist", data.getJSONArray("categories"));
            home.put("app", new JSONArray().put(new JSONObject().put("message", app.getString("message"))
                    .put("link", app.getString("link")).put("count_show", app.getString("count_show"))));
            // For home, "keydev" is replaced by an object instead of an array.
            answer.put("keydev", home);
        } else if (q.containsKey("app_details")) {
            list.put(new JSONObject().put("app_description", data.getJSONObject("app").getString("app_description")));
        } else if (q.containsKey("name")) {
            // A request "name=Foo&report=bad" stores "Foo: bad"; with no report parameter it
            // stores "Foo: null".
            reports.add(q.get("name") + ": " + q.get("report"));
            list.put(new JSONObject().put("msg", "Thank you, your report on " + q.get("name") + " was received."));
        } else if (q.containsKey("latest")) {
            List<JSONObject> sorted = new ArrayList<>();
            for (int i = 0; i < movies.length(); i++) {
                sorted.add(movies.getJSONObject(i));
            }
            // Newest first, by plain string comparison of "added"; a missing value counts as ""
            // and sorts last.
            sorted.sort((a, b) -> b.optString("added").compareTo(a.optString("added")));
            sorted.forEach(list::put);
        } else {
            for (int i = 0; i < movies.length(); i++) {
                JSONObject movie = movies.getJSONObject(i);
                // Only the first present key among featured, cat_id, get_movie_from_actor and
                // channel_id filters; with none, channel_id is null and no movie matches.
                if (q.containsKey("featured") ? movie.getBoolean("featured")
                        : q.containsKey("cat_id") ? listed(movie.getString("cat_id"), q.get("cat_id"))
                        : q.containsKey("get_movie_from_actor") ? listed(movie.getString("actor"), q.get("get_movie_from_actor"))
                        : String.valueOf(movie.getInt("id")).equals(q.get("channel_id"))) {
                    // The movie is copied through its text so adding "related" leaves the stored
                    // data unchanged.
                    list.put(q.containsKey("channel_id") ? new JSONObject(movie.toString()).put("related", related(movie)) : movie);
                }
            }
        }
        return answer;
    }

    /** The other movies that share a genre with this one. */
    private JSONArray related(JSONObject movie) throws JSONException {
        JSONArray related = new JSONArray();
        JSONArray movies = data.getJSONArray("movies");
        for (int i = 0; i < movies.length(); i++) {
            JSONObject other = movies.getJSONObject(i);
            // Movies are compared by id, so the movie itself is never listed as related.
            if (other.getInt("id") == movie.getInt("id")) {
                continue;
            }
            // A movie with cat_id "1,4" matches another with "4,7" on 4; break keeps each other
            // movie in the list once.
            for (String genre : movie.getString("cat_id").split(",")) {
                if (listed(other.getString("cat_id"), genre)) {
                    related.put(other);
                    break;
                }
            }
        }
        return related;
    }

    private static boolean listed(String commaList, String value) {
        // Only value is trimmed, so listed("1,4", " 4") is true while listed("1, 4", "4") is
        // false.
        return value != null && Arrays.asList(commaList.split(",")).contains(value.trim());
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                // A pair without "=" becomes a key with an empty value, so "home" alone still
                // passes containsKey; keys are not decoded and a repeated key keeps its last
                // value.
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                q.put(key, value);
            }
        }
        return q;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        // Text bodies are sent as UTF-8 and say so in the content type.
        send(exchange, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        // The length is sent before the body, and closing the stream ends the exchange.
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

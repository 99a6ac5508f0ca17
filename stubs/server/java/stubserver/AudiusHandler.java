// Part of the stand-in server for the app's outside servers (test code, not the real service): AudiusHandler.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The Audius proxy and stream server of the Audius screens, answered from data/audius/*.json:
 * <ul>
 * <li>GET /radio/audmuz_serv.php?target=URL: the proxy. target https://api.audius.co gives the
 * host list; on one of those hosts it answers /v1/tracks/trending (genre, time week / month /
 * allTime), /v1/tracks/search, /v1/playlists/trending, /v1/playlists/search and
 * /v1/playlists/ID/tracks, each with offset and limit, as {"data": [...]}. An unknown host or
 * path answers 404, an unknown playlist 404.</li>
 * <li>GET /radio/stream.php?get_stream_for_track=ID: a generated WAV for a streamable track, 403
 * for one that is not streamable, 404 for an unknown id.</li>
 * </ul>
 */
final class AudiusHandler implements HttpHandler {

    private static final String HOST_LIST_URL = "https://api.audius.co";

    private final StubServer server;

    AudiusHandler(StubServer server) {
        this.server = server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = StubServer.query(exchange);
            if (path.equals("/radio/audmuz_serv.php")) {
                proxy(exchange, params.get("target"));
            } else if (path.equals("/radio/stream.php")) {
                stream(exchange, params.get("get_stream_for_track"));
            } else {
                error(exchange, 404, "Not found");
            }
        } catch (Exception e) {
            error(exchange, 500, String.valueOf(e));
        }
    }

    private void proxy(HttpExchange exchange, String target) throws IOException {
        if (target == null || target.isEmpty()) {
            error(exchange, 400, "target is required");
            return;
        }
        URI uri = URI.create(target);
        String host = uri.getScheme() + "://" + uri.getAuthority();
        String path = uri.getPath() == null ? "" : uri.getPath();
        JsonObject hosts = JsonParser.parseString(server.readData("audius/hosts.json")).getAsJsonObject();
        if (host.equals(HOST_LIST_URL) && (path.isEmpty() || path.equals("/"))) {
            StubServer.sendJson(exchange, 200, hosts.toString());
            return;
        }
        if (!contains(hosts.getAsJsonArray("data"), host)) {
            error(exchange, 404, "Unknown host " + host);
            return;
        }
        Map<String, String> params = parse(uri.getRawQuery());
        int offset = intParam(params, "offset", 0);
        int limit = intParam(params, "limit", 10);
        JsonArray tracks = load("audius/tracks.json");
        String[] parts = path.split("/");
        if (path.equals("/v1/tracks/trending")) {
            String time = params.getOrDefault("time", "week");
            String genre = params.get("genre");
            // Any time other than allTime or month, year included, ranks by weekly plays here,
            // while the public Audius API also offers a year window.
            String key = time.equals("allTime") ? "play_count" : time.equals("month") ? "plays_month" : "plays_week";
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : tracks) {
                JsonObject track = e.getAsJsonObject();
                if (track.get(key).getAsInt() > 0 && (genre == null || track.get("genre").getAsString().equalsIgnoreCase(genre))) {
                    list.add(track);
                }
            }
            list.sort(Comparator.comparingInt((JsonObject track) -> track.get(key).getAsInt()).reversed());
            sendPage(exchange, list, offset, limit);
        } else if (path.equals("/v1/tracks/search")) {
            String query = params.getOrDefault("query", "").toLowerCase(Locale.ROOT);
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : tracks) {
                JsonObject track = e.getAsJsonObject();
                if (matches(query, track.get("title"), track.get("genre"), track.getAsJsonObject("user").get("name"))) {
                    list.add(track);
                }
            }
            list.sort(Comparator.comparingInt((JsonObject track) -> track.get("play_count").getAsInt()).reversed());
            sendPage(exchange, list, offset, limit);
        } else if (path.equals("/v1/playlists/trending") || path.equals("/v1/playlists/search")) {
            String query = params.getOrDefault("query", "").toLowerCase(Locale.ROOT);
            boolean search = path.endsWith("/search");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : load("audius/playlists.json")) {
                JsonObject playlist = e.getAsJsonObject();
                if (!search || matches(query, playlist.get("playlist_name"), playlist.get("description"),
                        playlist.getAsJsonObject("user").get("name"))) {
                    list.add(withTrackCount(playlist));
                }
            }
            list.sort(Comparator.comparingInt((JsonObject playlist) -> playlist.get("favorite_count").getAsInt()).reversed());
            sendPage(exchange, list, offset, limit);
        } else if (parts.length == 5 && parts[2].equals("playlists") && parts[4].equals("tracks")) {
            JsonObject playlist = null;
            for (JsonElement e : load("audius/playlists.json")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(parts[3])) {
                    playlist = e.getAsJsonObject();
                }
            }
            if (playlist == null) {
                error(exchange, 404, "Playlist not found");
                return;
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement id : playlist.getAsJsonArray("track_ids")) {
                JsonObject track = find(tracks, id.getAsString());
                if (track != null) {
                    list.add(track);
                }
            }
            sendPage(exchange, list, offset, limit);
        } else {
            error(exchange, 404, "Unknown path " + path);
        }
    }

    /**
     * This stub answers a streamable track with a generated sine WAV instead of the track's
     * recorded audio.
     */
    private void stream(HttpExchange exchange, String id) throws IOException {
        JsonObject track = id == null ? null : find(load("audius/tracks.json"), id);
        if (track == null) {
            StubServer.send(exchange, 404, "text/plain", "Unknown track".getBytes(StandardCharsets.UTF_8));
        } else if (track.has("is_streamable") && !track.get("is_streamable").getAsBoolean()) {
            StubServer.send(exchange, 403, "text/plain", "Not streamable".getBytes(StandardCharsets.UTF_8));
        } else {
            // Each track gets its own pitch so two streams can be told apart.
            StubServer.send(exchange, 200, "audio/wav", StreamHandler.sineWav(330 + 10 * (Math.abs(id.hashCode()) % 30)));
        }
    }

    private JsonArray load(String file) throws IOException {
        return JsonParser.parseString(server.readData(file)).getAsJsonArray();
    }

    private static JsonObject withTrackCount(JsonObject playlist) {
        JsonObject copy = playlist.deepCopy();
        copy.addProperty("track_count", playlist.getAsJsonArray("track_ids").size());
        copy.remove("track_ids");
        return copy;
    }

    private static JsonObject find(JsonArray items, String id) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean matches(String query, JsonElement... fields) {
        for (JsonElement field : fields) {
            if (field != null && !field.isJsonNull() && field.getAsString().toLowerCase(Locale.ROOT).contains(query)) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static void sendPage(HttpExchange exchange, List<JsonObject> list, int offset, int limit) throws IOException {
        JsonArray data = new JsonArray();
        for (int i = Math.max(0, offset); i < list.size() && i < offset + limit; i++) {
            data.add(list.get(i));
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        StubServer.sendJson(exchange, 200, body.toString());
    }

    private static void error(HttpExchange exchange, int code, String message) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("error", message);
        StubServer.sendJson(exchange, code, body.toString());
    }

    private static int intParam(Map<String, String> params, String name, int fallback) {
        try {
            return Integer.parseInt(params.get(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, String> parse(String rawQuery) {
        Map<String, String> map = new LinkedHashMap<>();
        if (rawQuery == null) return map;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }
}

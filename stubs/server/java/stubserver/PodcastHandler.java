// Part of the stand-in server for the app's outside servers (test code, not the real service): PodcastHandler.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The iTunes lookup and the podcasts' RSS feeds, from data/podcast. The app's lookup host
 * (itunes.api.url) is {@code baseUrl()/podcast}:
 * GET /podcast/lookup?id=1,2&entity=podcast answers like iTunes ({"resultCount", "results"}) with the
 * podcasts of podcasts.json whose id is asked, each with its feedUrl on this server;
 * GET /podcast/search?term=house&entity=podcast answers the same way with the podcasts whose name,
 * artist or genre holds the term (case ignored);
 * GET /podcast/rss/NAME.xml serves data/podcast/rss/NAME.xml.
 */
final class PodcastHandler implements HttpHandler {

    private static final String RSS_PATH = "/podcast/rss/";

    private final StubServer server;

    PodcastHandler(StubServer server) {
        this.server = server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith(RSS_PATH)) {
            sendFeed(exchange, path.substring(RSS_PATH.length()));
        } else if (path.equals("/podcast/lookup")) {
            lookup(exchange, StubServer.query(exchange));
        } else if (path.equals("/podcast/search") && !"podcast".equals(StubServer.query(exchange).get("entity"))) {
            searchSongs(exchange, StubServer.query(exchange));
        } else if (path.equals("/podcast/search")) {
            String term = StubServer.query(exchange).getOrDefault("term", "").trim().toLowerCase(Locale.ROOT);
            // Every match is returned, while iTunes caps a search at its limit, 50 by default.
            answer(exchange, podcast -> !term.isEmpty() && (podcast.get("name").getAsString() + "\n" + podcast.get("artist").getAsString()
                    + "\n" + podcast.get("genre").getAsString()).toLowerCase(Locale.ROOT).contains(term));
        } else {
            StubServer.send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private void lookup(HttpExchange exchange, Map<String, String> params) throws IOException {
        Set<Long> ids = new HashSet<>();
        for (String id : params.getOrDefault("id", "").split(",")) {
            try {
                ids.add(Long.parseLong(id.trim()));
            } catch (NumberFormatException e) {
                JsonObject error = new JsonObject();
                error.addProperty("errorMessage", "Invalid value(s) for key(s): [id]");
                StubServer.sendJson(exchange, 400, error.toString());
                return;
            }
        }
        answer(exchange, podcast -> ids.contains(podcast.get("id").getAsLong()));
    }

    /** The podcasts of podcasts.json that match, as iTunes gives them. */
    private void answer(HttpExchange exchange, Predicate<JsonObject> matches) throws IOException {
        JsonArray results = new JsonArray();
        for (JsonElement e : JsonParser.parseString(server.readData("podcast/podcasts.json")).getAsJsonArray()) {
            JsonObject podcast = e.getAsJsonObject();
            long id = podcast.get("id").getAsLong();
            if (!matches.test(podcast)) continue;
            // iTunes sends more fields than these, such as artworkUrl60, releaseDate and
            // trackCount.
            JsonObject result = new JsonObject();
            result.addProperty("wrapperType", "track");
            result.addProperty("kind", "podcast");
            result.addProperty("collectionId", id);
            result.addProperty("trackId", id);
            result.addProperty("artistName", podcast.get("artist").getAsString());
            result.addProperty("collectionName", podcast.get("name").getAsString());
            result.addProperty("trackName", podcast.get("name").getAsString());
            result.addProperty("feedUrl", server.baseUrl() + RSS_PATH + podcast.get("feed").getAsString());
            result.addProperty("artworkUrl100", podcast.get("artwork").getAsString());
            // This reuses the 100-pixel URL, where iTunes gives a separate 600-pixel image.
            result.addProperty("artworkUrl600", podcast.get("artwork").getAsString());
            result.addProperty("primaryGenreName", podcast.get("genre").getAsString());
            results.add(result);
        }
        sendResults(exchange, results);
    }

    private void sendFeed(HttpExchange exchange, String name) throws IOException {
        if (!name.matches("[A-Za-z0-9_.-]+\\.xml") || !new File(server.dataDir(), "podcast/rss/" + name).isFile()) {
            StubServer.send(exchange, 404, "text/plain", "Unknown feed".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] body = server.readData("podcast/rss/" + name).getBytes(StandardCharsets.UTF_8);
        StubServer.send(exchange, 200, "application/rss+xml; charset=utf-8", body);
    }

    /**
     * GET /podcast/search?term=...&limit=N (other than entity=podcast), as iTunes answers a song
     * search: the songs of data/podcast/songs.json whose artist and title hold every word of the
     * term (case ignored), at most N (default 50).
     */
    private void searchSongs(HttpExchange exchange, Map<String, String> params) throws IOException {
        String[] words = params.getOrDefault("term", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
        int limit = Integer.parseInt(params.getOrDefault("limit", "50"));
        JsonArray results = new JsonArray();
        for (JsonElement e : JsonParser.parseString(server.readData("podcast/songs.json")).getAsJsonArray()) {
            JsonObject song = e.getAsJsonObject();
            String text = (song.get("artist").getAsString() + " " + song.get("title").getAsString()).toLowerCase(Locale.ROOT);
            boolean matches = results.size() < limit;
            for (String word : words) {
                matches &= text.contains(word);
            }
            if (!matches) continue;
            // For a song, iTunes also sends ids, collectionName, previewUrl and more.
            JsonObject result = new JsonObject();
            result.addProperty("wrapperType", "track");
            result.addProperty("kind", "song");
            result.addProperty("artistName", song.get("artist").getAsString());
            result.addProperty("trackName", song.get("title").getAsString());
            result.addProperty("artworkUrl100", song.get("artwork").getAsString());
            results.add(result);
        }
        sendResults(exchange, results);
    }

    /** Results as iTunes sends them: {"resultCount", "results"}. */
    private static void sendResults(HttpExchange exchange, JsonArray results) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCount", results.size());
        answer.add("results", results);
        StubServer.sendJson(exchange, 200, answer.toString());
    }
}

// Part of the stand-in server for the app's outside servers (test code, not the real service): RadioHandler.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The radio backend: GET apiV2/api.php?method=... (genres, letters, stations, search, one station,
 * pages, top radios, countries) and multipart POST api.php?method=... (sign-in, account
 * deletion), answered from data/radio/*.json.
 * Pages are 0-based: page p of size n starts at p * n.
 */
final class RadioHandler implements HttpHandler {

    private final StubServer server;
    private final Gson gson = new Gson();
    // Accounts deleted through the API while the server runs.
    private final Set<Long> deletedUsers = ConcurrentHashMap.newKeySet();

    RadioHandler(StubServer server) {
        this.server = server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> params = StubServer.query(exchange);
            String method = params.getOrDefault("method", "");
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/apiV2/")) {
                handleApiV2(exchange, method, params);
            } else if ("POST".equals(exchange.getRequestMethod())) {
                handlePost(exchange, method, StubServer.form(exchange));
            } else {
                StubServer.sendJson(exchange, 405, result(405, "POST only", new JsonArray()).toString());
            }
        } catch (Exception e) {
            StubServer.sendJson(exchange, 500, result(500, String.valueOf(e), new JsonArray()).toString());
        }
    }

    private void handleApiV2(HttpExchange exchange, String method, Map<String, String> params) throws IOException {
        JsonArray stations = load("radio/stations.json");
        switch (method) {
            case "letter": {
                String letter = params.getOrDefault("letter", "");
                JsonArray genres = new JsonArray();
                for (JsonElement e : load("radio/genres.json")) {
                    JsonObject genre = e.getAsJsonObject();
                    if (genre.get("letter").getAsString().equalsIgnoreCase(letter)) {
                        genre.addProperty("total_stations", count(stations, "genre_id", genre.get("id").getAsLong()));
                        genres.add(genre);
                    }
                }
                StubServer.sendJson(exchange, 200, genres.toString());
                return;
            }
            case "letters": {
                Map<String, int[]> byLetter = new java.util.TreeMap<>();
                for (JsonElement e : load("radio/genres.json")) {
                    JsonObject genre = e.getAsJsonObject();
                    int[] counts = byLetter.computeIfAbsent(genre.get("letter").getAsString(), k -> new int[2]);
                    counts[0]++;
                    counts[1] += count(stations, "genre_id", genre.get("id").getAsLong());
                }
                JsonArray letters = new JsonArray();
                for (Map.Entry<String, int[]> entry : byLetter.entrySet()) {
                    JsonObject letterTotals = new JsonObject();
                    letterTotals.addProperty("letter", entry.getKey());
                    letterTotals.addProperty("genre_count", entry.getValue()[0]);
                    letterTotals.addProperty("total_stations", entry.getValue()[1]);
                    letters.add(letterTotals);
                }
                StubServer.sendJson(exchange, 200, letters.toString());
                return;
            }
            case "stations": {
                long genreId = number(params.get("genre_id"));
                long countryId = number(params.get("country_id"));
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement e : stations) {
                    JsonObject station = e.getAsJsonObject();
                    if ((genreId <= 0 || station.get("genre_id").getAsLong() == genreId)
                            && (countryId <= 0 || station.get("country_id").getAsLong() == countryId)) {
                        found.add(station);
                    }
                }
                StubServer.sendJson(exchange, 200, page(found, number(params.get("page")), number(params.get("limit"))).toString());
                return;
            }
            case "search": {
                String text = params.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement e : stations) {
                    JsonObject station = e.getAsJsonObject();
                    if (!text.isEmpty() && station.get("name").getAsString().toLowerCase(Locale.ROOT).contains(text)) {
                        found.add(station);
                    }
                }
                StubServer.sendJson(exchange, 200, page(found, number(params.get("page")), number(params.get("limit"))).toString());
                return;
            }
            case "radio": {
                JsonObject station = findById(stations, number(params.get("id")));
                JsonArray datas = new JsonArray();
                if (station != null) datas.add(station);
                StubServer.sendJson(exchange, 200, (station != null ? result(200, "ok", datas) : result(404, "Radio not found", datas)).toString());
                return;
            }
            case "radios": {
                long offset = Math.max(0, number(params.get("offset")));
                long limit = number(params.get("limit"));
                JsonArray datas = new JsonArray();
                for (int i = (int) offset; i < stations.size() && datas.size() < limit; i++) {
                    datas.add(stations.get(i));
                }
                StubServer.sendJson(exchange, 200, result(200, "ok", datas).toString());
                return;
            }
            case "top": {
                long limit = number(params.get("limit"));
                JsonArray newReleases = new JsonArray();
                JsonArray editorChoices = new JsonArray();
                // Newest first: stations are stored by id, so new releases are read from the end.
                for (int i = stations.size() - 1; i >= 0; i--) {
                    JsonObject station = stations.get(i).getAsJsonObject();
                    if (station.get("new_release").getAsBoolean() && newReleases.size() < limit) newReleases.add(station);
                }
                for (JsonElement e : stations) {
                    JsonObject station = e.getAsJsonObject();
                    if (station.get("editor_choice").getAsBoolean() && editorChoices.size() < limit) editorChoices.add(station);
                }
                JsonObject top = new JsonObject();
                top.add("new_releases", result(200, "New Releases", newReleases));
                top.add("editor_choices", result(200, "Editor's Choice", editorChoices));
                JsonArray datas = new JsonArray();
                datas.add(top);
                StubServer.sendJson(exchange, 200, result(200, "ok", datas).toString());
                return;
            }
            case "countries": {
                JsonArray countries = new JsonArray();
                for (JsonElement e : load("radio/countries.json")) {
                    JsonObject country = e.getAsJsonObject();
                    country.addProperty("total_stations", count(stations, "country_id", country.get("id").getAsLong()));
                    countries.add(country);
                }
                StubServer.sendJson(exchange, 200, result(200, "ok", countries).toString());
                return;
            }
            default:
                StubServer.sendJson(exchange, 400, result(400, "Unknown method " + method, new JsonArray()).toString());
        }
    }

    private void handlePost(HttpExchange exchange, String method, Map<String, String> form) throws IOException {
        if ("signIn".equals(method)) {
            JsonObject user = findUser(form.get("email"));
            if (user == null || !user.get("password").getAsString().equals(form.get("password"))) {
                StubServer.sendJson(exchange, 200, result(401, "Wrong email or password", new JsonArray()).toString());
                return;
            }
            JsonObject answer = user.deepCopy();
            answer.remove("password");
            JsonArray datas = new JsonArray();
            datas.add(answer);
            StubServer.sendJson(exchange, 200, result(200, "ok", datas).toString());
            return;
        }
        // Every other call carries a signed-in user: its id and token must match a stored account.
        JsonObject user = null;
        for (JsonElement e : users()) {
            JsonObject account = e.getAsJsonObject();
            if (String.valueOf(account.get("id").getAsLong()).equals(form.get("user_id"))
                    && account.get("token").getAsString().equals(form.get("token"))) {
                user = account;
            }
        }
        if (user == null) {
            StubServer.sendJson(exchange, 200, result(401, "Invalid user", null).toString());
            return;
        }
        if ("deleteAccount".equals(method)) {
            deletedUsers.add(user.get("id").getAsLong());
            StubServer.sendJson(exchange, 200, result(200, "ok", null).toString());
        } else {
            StubServer.sendJson(exchange, 400, result(400, "Unknown method " + method, null).toString());
        }
    }

    private JsonArray users() throws IOException {
        JsonArray live = new JsonArray();
        for (JsonElement e : load("radio/users.json")) {
            if (!deletedUsers.contains(e.getAsJsonObject().get("id").getAsLong())) live.add(e);
        }
        return live;
    }

    private JsonObject findUser(String email) throws IOException {
        if (email == null) return null;
        for (JsonElement e : users()) {
            if (e.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray load(String file) throws IOException {
        return JsonParser.parseString(server.readData(file)).getAsJsonArray();
    }

    private static JsonObject findById(JsonArray items, long id) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static int count(JsonArray items, String field, long value) {
        int total = 0;
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get(field).getAsLong() == value) total++;
        }
        return total;
    }

    private static JsonArray page(List<JsonObject> items, long page, long limit) {
        JsonArray out = new JsonArray();
        if (limit <= 0) return out;
        for (long i = Math.max(0, page) * limit; i < items.size() && out.size() < limit; i++) {
            out.add(items.get((int) i));
        }
        return out;
    }

    private static JsonObject result(int status, String msg, JsonArray datas) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("msg", msg);
        if (datas != null) answer.add("datas", datas);
        return answer;
    }

    private static long number(String text) {
        try {
            return text == null ? 0 : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean hasStation(StubServer server, long id) throws IOException {
        return findById(JsonParser.parseString(server.readData("radio/stations.json")).getAsJsonArray(), id) != null;
    }
}

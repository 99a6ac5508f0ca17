/*
 * Client for the Audius REST API that sends every request through a proxy script. The real API URL
 * is built as a string, URL-encoded as a whole and passed as the target query parameter of a proxy
 * URL. A caller must first run initialize, which fetches a host list through the proxy, keeps the
 * first host and only then builds the Retrofit service. Until both are set, every request method
 * reports an error instead of making a call. Each request method builds its target from the stored
 * host, wraps it with createProxyUrl, enqueues an asynchronous Retrofit call and reports the
 * parsed list or an error string through a callback. The one shared instance holds the host and
 * the service as mutable state, and genre names go through normalizeGenre before they are encoded
 * into trending-track requests.
 */
package com.quaririx.deephousemusic.model;

import android.net.Uri;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.InitCallbackDefaults;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public class AudiusApi {

    private static final String TAG = "AudiusApi";
    /**
     * Created on the first getInstance call and kept in a static field for the process. It carries
     * hostUrl and service, so initializing it once serves every caller.
     */
    private static AudiusApi instance;
    /**
     * Retrofit appends this as the app_name query parameter of the outer proxy URL, outside the
     * encoded target. Every request method sends it except the two getPlaylistTracks overloads.
     */
    private static final String APP_NAME = "YOUR_APP_NAME";
    /**
     * Target of the host-list request in initialize; its reply supplies the host that every later
     * request is built on.
     */
    private static final String AUDIUS_API_HOST_URL = "https://api.audius.co";
    /**
     * Must end in "/" because Retrofit rejects a base URL without a trailing slash. Every proxy
     * URL is this prefix plus the proxy script and its target parameter.
     */
    private static final String PROXY_BASE_URL = "https://proxy.example/globalradio/aumuzradio/";

    /**
     * First entry of the host list. It stays null until initialize succeeds, and every request
     * method refuses to run while it is null.
     */
    private String hostUrl;
    /**
     * Built by createApiService only after hostUrl has been set.
     */
    private AudiusService service;

    private AudiusApi() {}

    public static AudiusApi getInstance() {
        if (instance == null) {
            instance = new AudiusApi();
        }
        return instance;
    }

    private String createProxyUrl(String originalUrl) {
        if (originalUrl == null || originalUrl.isEmpty()) {
            return null;
        }
        try {
            String encodedUrl = URLEncoder.encode(originalUrl, StandardCharsets.UTF_8.toString());
            return PROXY_BASE_URL + "audmuz_serv.php?target=" + encodedUrl;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Maps a few genre spellings to the form the API expects and returns anything else unchanged.
     * A leading "electronic - " is cut first, and that check is case-sensitive, so "electronic -
     * drum & bass" becomes "drum & bass" and then "Drum & Bass". The "r-n-b-soul" and
     * "hip-hop%2frap" checks are case-sensitive; the others ignore case. Null and empty pass
     * through, though the callers in this class filter them out before calling.
     */
    private String normalizeGenre(String genre) {
        if (genre == null || genre.isEmpty()) {
            return genre;
        }
        if (genre.startsWith("electronic - ")) {
            genre = genre.substring("electronic - ".length());
        }
        if (genre.equalsIgnoreCase("r&b/soul") || genre.equals("r-n-b-soul")) {
            return "R&B/Soul";
        }
        if (genre.equalsIgnoreCase("hip-hop/rap") || genre.equals("hip-hop%2frap")) {
            return "Hip-Hop/Rap";
        }
        if (genre.equalsIgnoreCase("drum & bass")) {
            return "Drum & Bass";
        }
        return genre;
    }

    private void createApiService() {
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(PROXY_BASE_URL)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        service = retrofit.create(AudiusService.class);
    }

    /**
     * Adapts the older boolean callback. onInitialized becomes onHostReady(true), and onError
     * becomes onHostReady(false) with the message dropped. A null callback is allowed.
     */
    @Deprecated
    public void initialize(final HostCallback callback) {
        initialize(new InitCallback() {
            @Override
            public void onInitialized() {
                if (callback != null) {
                    callback.onHostReady(true);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (callback != null) {
                    callback.onHostReady(false);
                }
            }
            
            @Override
            public void onSuccess() {
                // initialize(InitCallback) calls only onInitialized or onError, so this method is
                // not reached from initialize; it delegates to InitCallbackDefaults.onSuccess.
                InitCallbackDefaults.onSuccess(this);
            }
        });
    }

    /**
     * The host list is fetched asynchronously, so request methods called before the callback fires
     * still see null fields and fail with the not-initialized error. Calling this again is
     * possible; a later success replaces hostUrl and rebuilds the service. A null callback is
     * tolerated.
     */
    public void initialize(final InitCallback callback) {
        // This client and Retrofit instance serve only the host-list request. The request service
        // is built later, once a host is known.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();

        Retrofit hostRetrofit = new Retrofit.Builder()
                .baseUrl(PROXY_BASE_URL)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        AudiusHostService hostService = hostRetrofit.create(AudiusHostService.class);
        
        String encodedApiUrl;
        try {
            // The host-list URL is wrapped the same way createProxyUrl wraps a target. If encoding
            // throws, the error is reported and the instance stays uninitialized.
            encodedApiUrl = URLEncoder.encode(AUDIUS_API_HOST_URL, StandardCharsets.UTF_8.toString());
        } catch (Exception e) {
            if (callback != null) {
                callback.onError("Internal error: Failed to encode host URL.");
            }
            return;
        }
        String hostListUrl = PROXY_BASE_URL + "audmuz_serv.php?target=" + encodedApiUrl;
        hostService.getHosts(hostListUrl).enqueue(new Callback<AudiusHostResponse>() {
            @Override
            public void onResponse(Call<AudiusHostResponse> call, Response<AudiusHostResponse> response) {
                // Success needs a 2xx status, a parsed body and at least one host. A 2xx reply
                // with an empty or missing list also falls to the else branch, whose message then
                // carries the HTTP reason text.
                if (response.isSuccessful() && response.body() != null && response.body().getHosts() != null && !response.body().getHosts().isEmpty()) {
                    // Only the first host is used. Later targets are this string followed directly
                    // by a path such as /v1/playlists/trending.
                    hostUrl = response.body().getHosts().get(0);
                    // Runs after hostUrl is set and before onInitialized, so a caller that starts
                    // requests inside onInitialized finds both fields ready.
                    createApiService();
                    if (callback != null) {
                        callback.onInitialized();
                    }
                } else {
                    if (callback != null) {
                        String message = response.message() != null ? response.message() : "unknown error";
                        callback.onError("Failed to get hosts: " + message);
                    }
                }
            }

            @Override
            public void onFailure(Call<AudiusHostResponse> call, Throwable t) {
                if (callback != null) {
                    // Covers transport failures such as timeouts and unreachable hosts.
                    // Throwable.getMessage() can be null, which gives "Network error: null".
                    callback.onError("Network error: " + t.getMessage());
                }
            }
        });
    }

    /**
     * The callback is called directly, so it must not be null. limit goes into the target
     * unchecked: limit 10 puts /v1/playlists/trending?limit=10 inside the encoded target, while
     * app_name is added to the outer proxy URL.
     */
    public void getTrendingPlaylists(int limit, PlaylistsCallback callback) {
        if (service == null || hostUrl == null) {
            callback.onError("API not initialized. Call initialize() first.");
            return;
        }

        String targetUrl = hostUrl + "/v1/playlists/trending?limit=" + limit;
        String proxyUrl = createProxyUrl(targetUrl);

        if (proxyUrl == null) {
            callback.onError("Failed to create proxy URL for getTrendingPlaylists (limited)");
            return;
        }

        service.getTrendingPlaylists(proxyUrl, APP_NAME).enqueue(new Callback<PlaylistsResponse>() {
            @Override
            public void onResponse(Call<PlaylistsResponse> call, Response<PlaylistsResponse> response) {
                // The data list is forwarded as Gson parsed it, with no null or empty check.
                if (response.isSuccessful() && response.body() != null) {
                    List<PlaylistModel> data = response.body().getData();
                    callback.onSuccess(data);
                } else {
                    try {
                        // string() reads the whole error body once. If reading throws an
                        // IOException, the generic message is sent instead.
                        String errorMsg = response.errorBody() != null ? response.errorBody().string() : "Unknown error";
                        callback.onError("Error: " + errorMsg);
                    } catch (IOException e) {
                        callback.onError("Unknown error occurred");
                    }
                }
            }

            @Override
            public void onFailure(Call<PlaylistsResponse> call, Throwable t) {
                callback.onError("Network error: " + t.getMessage());
            }
        });
    }

    /**
     * Same flow as the limit overload, but the target has no query string, so no limit is sent.
     */
    public void getTrendingPlaylists(PlaylistsCallback callback) {
        if (service == null || hostUrl == null) {
            callback.onError("API not initialized. Call initialize() first.");
            return;
        }

        String targetUrl = hostUrl + "/v1/playlists/trending";
        String proxyUrl = createProxyUrl(targetUrl);

        if (proxyUrl == null) {
            callback.onError("Failed to create proxy URL for getTrendingPlaylists");
            return;
        }

        service.getTrendingPlaylists(proxyUrl, APP_NAME).enqueue(new Callback<PlaylistsResponse>() {
            @Override
            public void onResponse(Call<PlaylistsResponse> call, Response<PlaylistsResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    List<PlaylistModel> data = response.body().getData();
                    callback.onSuccess(data);
                } else {
                    try {
                        String errorMsg = response.errorBody() != null ? response.errorBody().string() : "Unknown error";
                        callback.onError("Error: " + errorMsg);
                    } catch (IOException e) {
                        callback.onError("Unknown error occurred");
                    }
                }
            }

            @Override
            public void onFailure(Call<PlaylistsResponse> call, Throwable t) {
                callback.onError("Network error: " + t.getMessage());
            }
        });
    }

    public void getPlaylistTracks(String playlistId, TracksCallback callback) {
        if (service == null || hostUrl == null) {
            callback.onError("API not initialized. Call initialize() first.");
            return;
        }

        String targetUrl = hostUrl + "/v1/playlists/" + playlistId + "/tracks";
        String proxyUrl = createProxyUrl(targetUrl);

        if (proxyUrl == null) {
            callback.onError("Failed to create proxy URL for getPlaylistTracks");
            return;
        }

        service.getPlaylistTracks(proxyUrl, null).enqueue(new Callback<TracksResponse>() {
            @Override
            public void onResponse(Call<TracksResponse> call, Response<TracksResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    List<TrackModel> data = response.body().getData();
                    callback.onSuccess(data);
                } else {
                    try {
                        String errorMsg = response.errorBody() != null ? response.errorBody().string() : "Unknown error";
                        callback.onError("Error: " + errorMsg);
                    } catch (IOException e) {
                        callback.onError("Unknown error occurred");
                    }
                }
            }

            @Override
            public void onFailure(Call<TracksResponse> call, Throwable t) {
                callback.onError("Network error: " + t.getMessage());
            }
        });
    }

    /**
     * offset and limit go into the target unchecked. For example, offset 20 and limit 10 request
     * /v1/playlists/ID/tracks?offset=20&limit=10, which is items 21 to 30.
     */
    public void getPlaylistTracks(String playlistId, int offset, int limit, TracksCallback callback) {
        if (service == null || hostUrl == null) {
            callback.onError("API not initialized. Call initialize() first.");
            return;
        }

        String targetUrl = hostUrl + "/v1/playlists/" + playlistId + "/tracks?offset=" + offset + "&limit=" + limit;
        String proxyUrl = createProxyUrl(targetUrl);

        if (proxyUrl == null) {
            callback.onError("Failed to create proxy URL for getPlaylistTracks (paginated)");
            return;
        }

        service.getPlaylistTracks(proxyUrl, null).enqueue(new Callback<TracksResponse>() {
            @Override
            public void onResponse(Call<TracksResponse> call, Response<TracksResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    List<TrackModel> data = response.body().getData();
                    callback.onSuccess(data);
                } else {
                    try {
                        String errorMsg = response.errorBody() != null ? response.errorBody().string() : "Unknown error";
                        callback.onError("Error: " + errorMsg);
                    } catch (IOException e) {
                        callback.onError("Unknown error occurred");
                    }
                }
            }

            @Override
            public void onFailure(Call<TracksResponse> call, Throwable t) {
                callback.onError("Network error: " + t.getMessage());
            }
        });
    }

    /**
     * The query is encoded on its own before the whole target is encoded, so characters like "&"
     * or "#" in it stay part of the search term.
     */
    public void searchPlaylists(String query, PlaylistsCallback callback) {
        if (service == null || hostUrl == null) {
            callback.onError("API not initialized. Call initialize() first.");
            return;
        }
        // Uri.encode writes a space as %20, which the outer encoding turns into %25. So "deep
        // house" is deep%20house in the target and deep%2520house in the proxy URL.
        String targetUrl = hostUrl + "/v1/playlists/search?query=" + Uri.encode(query);
        String proxyUrl = createProxyUrl(targetUrl);

        if (proxyUrl == null) {
            callback.onError("Failed to create proxy URL for searchPlaylists");
            return;
        }
        service.searchPlaylists(proxyUrl, APP_NAME).enqueue(new Callback<PlaylistsResponse>() {
            @Override
            public void onResponse(Call<PlaylistsResponse> call, Response<PlaylistsResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    List<PlaylistModel> data = response.body().getData();
                    callback.onSuccess(data);
                } else {
                    try {
                        callback.onError("Error: " + response.errorBody().string());
                    } catch (IOException e) {
                        callback.onError("Unknown error occurred");
                    }
                }
            }

            @Override
            public void onFailure(Call<PlaylistsResponse> call, Throwable t) {
                callback.onError("Network error: " + t.getMessage());
            }
        });
    }

    /**
     * offset and limit follow the already encoded query, so an "&" typed in the query cannot be
     * read as the start of these parameters.
     */
    public void searchPlaylists(String query, int offset, int limit, PlaylistsCallback callback) {
        if (service == null || hostUrl == null) {
            callback.onError("API not initialized. Call initialize() first.");
            return;
        }

        String targetUrl = hostUrl + "/v1/playlists/search?query=" + Uri.encode(query) + "&offset=" + offset + "&limit=" + limit;
        String proxyUrl = createProxyUrl(targetUrl);

        if (proxyUrl == null) {
            callback.onError("Failed to create proxy URL for searchPlaylists (paginated)");
            return;
        }

        service.searchPlaylists(proxyUrl, APP_NAME).enqueue(new Callback<PlaylistsResponse>() {
            @Override
            public void onResponse(Call<PlaylistsResponse> call, Response<PlaylistsResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    List<PlaylistModel> data = response.body().getData();
                    callback.onSuccess(data);
                } else {
                    try {
                        callback.onError("Error: " + response.errorBody().string());
                    } catch (IOException e) {
                        callback.onError("Unknown error occurred");
                    }
                }
            }

            @Override
            public void onFailure(Call<PlaylistsResponse> call, Throwable t) {
                callback.onError("Network error: " + t.getMessage());
            }
        });
    }

    /**
     * Same pattern as searchPlaylists, against /v1/tracks/search, reporting TrackModel lists.
     */
    public void searchTracks(String query, TracksCallback callback) {
        if (service == null || hostUrl == null) {
            callback.onError("API not initialized. Call initialize() first.");
            return;
        }

        String targetUrl = hostUrl + "/v1/tracks/search?query=" + Uri.encode(query);
        String proxyUrl = createProxyUrl(targetUrl);

        if (proxyUrl == null) {
            callback.onError("Failed to create proxy URL for searchTracks");
            return;
        }

        service.searchTracks(proxyUrl, APP_NAME).enqueue(new Callback<TracksResponse>() {
            @Override
            public void onResponse(Call<TracksResponse> call, Response<TracksResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    List<TrackModel> data = response.body().getData();
                    callback.onSuccess(data);
                } else {
                    try {
                        callback.onError("Error: " + response.errorBody().string());
                    } catch (IOException e) {
                        callback.onError("Unknown error occurred");
                    }
                }
            }

            @Override
            public void onFailure(Call<TracksResponse> call, Throwable t) {
                callback.onError("Network error: " + t.getMessage());
            }
        });
    }

    /**
     * Unlike the other request methods, its response handling tolerates a null callback and
     * requires non-null data for success. Its error message starts with "Failed to search tracks"
     * and adds the error body, or else the HTTP reason text.
     */
    public void searchTracks(String query, int offset, int limit, TracksCallback callback) {
        if (service == null || hostUrl == null) {
            callback.onError("API not initialized. Call initialize() first.");
            return;
        }

        String targetUrl = hostUrl + "/v1/tracks/search?query=" + Uri.encode(query) + "&offset=" + offset + "&limit=" + limit;
        String proxyUrl = createProxyUrl(targetUrl);
        if (proxyUrl == null) {
            callback.onError("Failed to create proxy URL for searchTracks (paginated)");
            return;
        }
        service.searchTracks(proxyUrl, APP_NAME).enqueue(new Callback<TracksResponse>() {
            @Override
            public void onResponse(Call<TracksResponse> call, Response<TracksResponse> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    List<TrackModel> data = response.body().getData();
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                } else {
                    String errorMessage = "Failed to search tracks";
                    if (response.errorBody() != null) {
                        // If reading the error body throws, the message stays the bare "Failed to
                        // search tracks".
                        try {
                            errorMessage += ": " + response.errorBody().string();
                        } catch (IOException e) {}
                    } else if (response.message() != null) {
                        errorMessage += ": " + response.message();
                    }

                    if (callback != null) {
                        callback.onError(errorMessage);
                    }
                }
            }

            @Override
            public void onFailure(Call<TracksResponse> call, Throwable t) {
                if (callback != null) {
                    callback.onError("Network error: " + t.getMessage());
                }
            }
        });
    }

    /**
     * Trending tracks, filtered by genre unless the genre is null, empty or "All" in any case. The
     * genre is encoded into the target and then encoded again with the whole target. For example,
     * "Drum & Bass" becomes "Drum+%26+Bass" in the target and "Drum%2B%2526%2BBass"
     * in the proxy URL, which the proxy decodes once.
     */
    public void getTrendingTracks(String genre, int offset, int limit, TracksCallback callback) {
        if (service == null || hostUrl == null) {
            callback.onError("API not initialized. Call initialize() first.");
            return;
        }

        String targetUrl = hostUrl + "/v1/tracks/trending";

        // A null or empty genre, or "All" in any case, means no filter, so only offset and limit
        // are sent.
        if (genre != null && !genre.isEmpty() && !genre.equalsIgnoreCase("All")) {
            try {
                String apiGenre = normalizeGenre(genre);
                // Encoding runs on the normalized name, so "hip-hop/rap" becomes "Hip-Hop/Rap" and
                // then Hip-Hop%2FRap.
                String encodedGenre = URLEncoder.encode(apiGenre, StandardCharsets.UTF_8.toString());
                targetUrl += "?genre=" + encodedGenre;
                targetUrl += "&offset=" + offset + "&limit=" + limit;
            } catch (Exception e) {
                // If encoding the genre throws, the request still goes out with paging but without
                // the genre filter.
                targetUrl += "?offset=" + offset + "&limit=" + limit;
            }
        } else {
            targetUrl += "?offset=" + offset + "&limit=" + limit;
        }

        String proxyUrl = createProxyUrl(targetUrl);
        if (proxyUrl == null) {
            callback.onError("Failed to create proxy URL for getTrendingTracks with pagination");
            return;
        }

        service.getTrendingTracks(proxyUrl, APP_NAME).enqueue(new Callback<TracksResponse>() {
            @Override
            public void onResponse(Call<TracksResponse> call, Response<TracksResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    List<TrackModel> data = response.body().getData();
                    callback.onSuccess(data);
                } else {
                    try {
                        String errorMsg = response.errorBody() != null ? response.errorBody().string() : "Unknown error";
                        callback.onError("Error: " + errorMsg);
                    } catch (IOException e) {
                        callback.onError("Unknown error occurred");
                    }
                }
            }

            @Override
            public void onFailure(Call<TracksResponse> call, Throwable t) {
                callback.onError("Network error: " + t.getMessage());
            }
        });
    }

    /**
     * Unpaginated form of the method above. If encoding the genre throws, the genre is dropped and
     * the target has no query string at all.
     */
    public void getTrendingTracks(String genre, TracksCallback callback) {
        if (service == null || hostUrl == null) {
            callback.onError("API not initialized. Call initialize() first.");
            return;
        }

        String targetUrl = hostUrl + "/v1/tracks/trending";

        if (genre != null && !genre.isEmpty() && !genre.equalsIgnoreCase("All")) {
            try {
                String apiGenre = normalizeGenre(genre);
                String encodedGenre = URLEncoder.encode(apiGenre, StandardCharsets.UTF_8.toString());
                // A genre from getGenres such as "deep house" passes normalizeGenre unchanged and
                // is sent as deep+house.
                targetUrl += "?genre=" + encodedGenre;
            } catch (Exception e) {
            }
        }

        String proxyUrl = createProxyUrl(targetUrl);
        if (proxyUrl == null) {
            callback.onError("Failed to create proxy URL for getTrendingTracks");
            return;
        }

        service.getTrendingTracks(proxyUrl, APP_NAME).enqueue(new Callback<TracksResponse>() {
            @Override
            public void onResponse(Call<TracksResponse> call, Response<TracksResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    List<TrackModel> data = response.body().getData();
                    callback.onSuccess(data);
                } else {
                    try {
                        String errorMsg = response.errorBody() != null ? response.errorBody().string() : "Unknown error";
                        callback.onError("Error: " + errorMsg);
                    } catch (IOException e) {
                        callback.onError("Unknown error occurred");
                    }
                }
            }

            @Override
            public void onFailure(Call<TracksResponse> call, Throwable t) {
                callback.onError("Network error: " + t.getMessage());
            }
        });
    }

    /**
     * Returns a new fixed-size list on each call, in display order. The apiName values are the
     * lowercase keys that normalizeGenre maps to the spelling the API expects.
     */
    public List<AudiusGenreModel> getGenres() {
        // Of the 51 entries, only "hip-hop/rap", "r&b/soul" and "drum & bass" are rewritten by
        // normalizeGenre. Every other apiName reaches the API in lowercase, exactly as listed.
        return Arrays.asList(
                new AudiusGenreModel("Electronic", "electronic"),
                new AudiusGenreModel("Rock", "rock"),
                new AudiusGenreModel("Metal", "metal"),
                new AudiusGenreModel("Alternative", "alternative"),
                new AudiusGenreModel("Hip-Hop/Rap", "hip-hop/rap"),
                new AudiusGenreModel("Experimental", "experimental"),
                new AudiusGenreModel("Punk", "punk"),
                new AudiusGenreModel("Folk", "folk"),
                new AudiusGenreModel("Pop", "pop"),
                new AudiusGenreModel("Ambient", "ambient"),
                new AudiusGenreModel("Soundtrack", "soundtrack"),
                new AudiusGenreModel("World", "world"),
                new AudiusGenreModel("Jazz", "jazz"),
                new AudiusGenreModel("Acoustic", "acoustic"),
                new AudiusGenreModel("Funk", "funk"),
                new AudiusGenreModel("R&B/Soul", "r&b/soul"),
                new AudiusGenreModel("Devotional", "devotional"),
                new AudiusGenreModel("Classical", "classical"),
                new AudiusGenreModel("Reggae", "reggae"),
                new AudiusGenreModel("Podcasts", "podcasts"),
                new AudiusGenreModel("Country", "country"),
                new AudiusGenreModel("Spoken Word", "spoken word"),
                new AudiusGenreModel("Comedy", "comedy"),
                new AudiusGenreModel("Blues", "blues"),
                new AudiusGenreModel("Kids", "kids"),
                new AudiusGenreModel("Audiobooks", "audiobooks"),
                new AudiusGenreModel("Latin", "latin"),
                new AudiusGenreModel("Lo-Fi", "lo-fi"),
                new AudiusGenreModel("Hyperpop", "hyperpop"),
                new AudiusGenreModel("Dancehall", "dancehall"),
                new AudiusGenreModel("Techno", "techno"),
                new AudiusGenreModel("Trap", "trap"),
                new AudiusGenreModel("House", "house"),
                new AudiusGenreModel("Tech House", "tech house"),
                new AudiusGenreModel("Deep House", "deep house"),
                new AudiusGenreModel("Disco", "disco"),
                new AudiusGenreModel("Electro", "electro"),
                new AudiusGenreModel("Jungle", "jungle"),
                new AudiusGenreModel("Progressive House", "progressive house"),
                new AudiusGenreModel("Hardstyle", "hardstyle"),
                new AudiusGenreModel("Glitch Hop", "glitch hop"),
                new AudiusGenreModel("Trance", "trance"),
                new AudiusGenreModel("Future Bass", "future bass"),
                new AudiusGenreModel("Future House", "future house"),
                new AudiusGenreModel("Tropical House", "tropical house"),
                new AudiusGenreModel("Downtempo", "downtempo"),
                new AudiusGenreModel("Drum & Bass", "drum & bass"),
                new AudiusGenreModel("Dubstep", "dubstep"),
                new AudiusGenreModel("Jersey Club", "jersey club"),
                new AudiusGenreModel("Vaporwave", "vaporwave"),
                new AudiusGenreModel("Moombahton", "moombahton"));
    }

    /**
     * initialize(InitCallback) calls onInitialized once the service is ready, or onError with a
     * message. No call to onSuccess appears in it.
     */
    public interface InitCallback {
        void onInitialized();
        void onSuccess();
        void onError(String errorMessage);
    }

    /**
     * Used only by the deprecated initialize. The flag is true exactly when onInitialized would
     * have fired.
     */
    public interface HostCallback {
        void onHostReady(boolean success);
    }

    /**
     * Takes the full proxy URL, so the host list comes back through the same proxy as every other
     * request.
     */
    interface AudiusHostService {
        @GET
        Call<AudiusHostResponse> getHosts(@Url String url);
    }

    interface AudiusService {

        @GET
        Call<PlaylistsResponse> getTrendingPlaylists(@Url String url, @Query("app_name") String appName);

        @GET
        Call<TracksResponse> getTrendingTracks(@Url String url, @Query("app_name") String appName);

        @GET
        Call<PlaylistsResponse> searchPlaylists(@Url String url, @Query("app_name") String appName);

        @GET
        Call<TracksResponse> getPlaylistTracks(@Url String url, @Query("user_id") String userId);

        @GET
        Call<TracksResponse> searchTracks(@Url String url, @Query("app_name") String appName);
    }

    /**
     * Each request method reports its outcome through one of these. The outcome can be a failed
     * initialization check, a failed proxy URL, an HTTP response or a transport failure.
     */
    public interface TracksCallback {
        void onSuccess(List<TrackModel> tracks);

        void onError(String errorMessage);
    }

    /**
     * Same contract as TracksCallback, for PlaylistModel lists.
     */
    public interface PlaylistsCallback {
        void onSuccess(List<PlaylistModel> playlists);

        void onError(String errorMessage);
    }
}

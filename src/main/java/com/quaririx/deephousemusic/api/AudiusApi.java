/*
 * Wraps the Audius REST API behind a proxy, so every request goes to the proxy script with the
 * real Audius URL URL-encoded in its target parameter. initialize must succeed first: it asks the
 * proxy for the Audius host list, stores the first host and only then builds the Retrofit service
 * that the track and playlist methods share through the singleton. Each fetch method checks that
 * state, builds the Audius URL from the host, wraps it with buildProxyUrl and enqueues an
 * asynchronous call. It reports the data or an error message through the matching callback
 * interface. getGenres supplies a fixed genre list whose lowercase values line up with the special
 * cases in normalizeGenre.
 */
package com.quaririx.deephousemusic.api;

import com.quaririx.deephousemusic.model.AudiusGenreModel;
import com.quaririx.deephousemusic.model.AudiusHostResponse;
import com.quaririx.deephousemusic.model.PlaylistModel;
import com.quaririx.deephousemusic.model.PlaylistsResponse;
import com.quaririx.deephousemusic.model.TrackModel;
import com.quaririx.deephousemusic.model.TracksResponse;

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
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public class AudiusApi {

    /**
     * Shared by every caller of getInstance, so the host and service set by one initialize call
     * serve all later requests.
     */
    private static AudiusApi instance;
    /**
     * Stays null until a host lookup succeeds; every fetch method reports an error while it or
     * host is null.
     */
    private AudiusService service;
    // Audius host; it is only put into the proxy target, requests go to the proxy
    private String host;

    // Private constructor for Singleton pattern
    private AudiusApi() {
        // Service is created once the host is retrieved via a proxy request
    }

    /**
     * Creates the Retrofit service. Called once the host is known.
     */
    private void createService() {
        // Both timeouts are 15 seconds; a slower proxy ends the call in onFailure with a timeout
        // error.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();

        // All subsequent requests will go through the main proxy server.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(proxyHost() + "/radio/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // Assigning service completes initialization and replaces any service built by an earlier
        // initialize call.
        service = retrofit.create(AudiusService.class);
    }
    
    /**
     * The proxy host, read from the system property "audius.proxy.host" each time a URL is built;
     * tests point it at the stand-in server.
     */
    private static String proxyHost() {
        // The property is read on every call, so changing it affects the next URL built, while the
        // service base URL stays as it was when createService ran.
        return System.getProperty("audius.proxy.host", "https://proxy.example");
    }

    /**
     * Builds the final proxy URL for an Audius API call.
     * @param audiusFullPath The full Audius URL (e.g., "https://host.example/v1/tracks/trending?genre=...")
     * @return The complete proxy URL string, or null if it cannot be built.
     */
    private String buildProxyUrl(String audiusFullPath) {
        // Null or empty input returns null, which every caller turns into an onError.
        if (audiusFullPath == null || audiusFullPath.isEmpty()) return null;
        try {
            String targetUrl = URLEncoder.encode(audiusFullPath, StandardCharsets.UTF_8.toString());
            return proxyHost() + "/radio/audmuz_serv.php?target=" + targetUrl;
        } catch (Exception e) {
            // encode declares UnsupportedEncodingException; any exception here becomes null
            // instead of propagating.
            return null;
        }
    }
    
    /**
     * Normalizes genre names by removing prefixes and handling special cases
     */
    private String normalizeGenre(String genre) {
        // Null and empty values are returned unchanged.
        if (genre == null || genre.isEmpty()) return genre;
        
        // Remove "electronic - " prefix if present
        if (genre.startsWith("electronic - ")) {
            // For example "electronic - Deep House" becomes "Deep House"; the prefix check is
            // case-sensitive.
            genre = genre.substring("electronic - ".length());
        }
        
        // Handle special cases for genre names
        if (genre.equalsIgnoreCase("r&b/soul") || genre.equals("r-n-b-soul")) {
            return "R&B/Soul";
        } else if (genre.equalsIgnoreCase("hip-hop/rap") || genre.equals("hip-hop%2frap")) {
            return "Hip-Hop/Rap";
        } else if (genre.equalsIgnoreCase("drum & bass")) {
            return "Drum & Bass";
        }
        
        // Any other genre, such as "deep house", passes through with its case unchanged.
        return genre;
    }

    /**
     * Creates the single instance on the first call; later calls return the same object.
     */
    public static AudiusApi getInstance() {
        if (instance == null) {
            instance = new AudiusApi();
        }
        return instance;
    }
    
    public List<AudiusGenreModel> getGenres() {
        // A new list is built on each call, and Arrays.asList makes it fixed-size, so adding or
        // removing entries throws.
        return Arrays.asList(
                new AudiusGenreModel("Tech House", "tech house"),
                new AudiusGenreModel("House", "house"),
                new AudiusGenreModel("Progressive House", "progressive house"),
                new AudiusGenreModel("Deep House", "deep house"),
                new AudiusGenreModel("Drum & Bass", "drum & bass"),
                new AudiusGenreModel("Downtempo", "downtempo"),
                new AudiusGenreModel("Dubstep", "dubstep"),
                new AudiusGenreModel("Future Bass", "future bass"),
                new AudiusGenreModel("Glitch Hop", "glitch hop"),
                new AudiusGenreModel("Electronic", "electronic"),
                new AudiusGenreModel("Techno", "techno"),
                new AudiusGenreModel("Trap", "trap"),
                new AudiusGenreModel("Disco", "disco"),
                new AudiusGenreModel("Electro", "electro"),
                new AudiusGenreModel("Jungle", "jungle"),
                new AudiusGenreModel("Hardstyle", "hardstyle"),
                new AudiusGenreModel("Trance", "trance"),
                new AudiusGenreModel("Future House", "future house"),
                new AudiusGenreModel("Tropical House", "tropical house"),
                new AudiusGenreModel("Jersey Club", "jersey club"),
                new AudiusGenreModel("Vaporwave", "vaporwave"),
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
                new AudiusGenreModel("Moombahton", "moombahton")
        );
    }

    public void initialize(final InitCallback callback) {
        // A separate client and Retrofit instance are needed because the main service does not
        // exist until a host is known.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();

        AudiusHostService hostService = new Retrofit.Builder()
                .baseUrl(proxyHost() + "/radio/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(AudiusHostService.class);

        // Hosts are fetched from api.audius.co through the proxy
        String initialTargetUrl;
        try {
            // The target is the bare Audius API root, whose reply is parsed as AudiusHostResponse
            // to get the host list.
            initialTargetUrl = proxyHost() + "/radio/audmuz_serv.php?target=" + URLEncoder.encode("https://api.audius.co", StandardCharsets.UTF_8.toString());
        } catch (Exception e) {
            if (callback != null) callback.onError("Internal error: Failed to encode host URL.");
            return;
        }
        
        // The call is asynchronous, so initialize returns before host is set; callers must wait
        // for onInitialized before fetching.
        hostService.getHosts(initialTargetUrl).enqueue(new Callback<AudiusHostResponse>() {
            @Override
            public void onResponse(Call<AudiusHostResponse> call, Response<AudiusHostResponse> response) {
                // A non-success status, a missing body, a null host list or an empty one all count
                // as failure.
                if (response.isSuccessful() && response.body() != null && response.body().getHosts() != null && !response.body().getHosts().isEmpty()) {
                    // Only the first host is used; a later initialize call replaces it.
                    host = response.body().getHosts().get(0);
                    createService(); // Create the main service now that we have the host
                    // Both host and service are set before this fires, so fetches started from
                    // onInitialized pass the initialization check.
                    if (callback != null) callback.onInitialized();
                } else {
                    // callback may be null on every path here, in which case the result is
                    // dropped.
                    if (callback != null) callback.onError("Failed to get hosts: " + (response.message() != null ? response.message() : "unknown error"));
                }
            }

            @Override
            public void onFailure(Call<AudiusHostResponse> call, Throwable t) {
                // Transport failures, including the 15-second timeouts, arrive here.
                if (callback != null) callback.onError("Network error: " + t.getMessage());
            }
        });
    }

    public boolean isInitialized() {
        // Becomes true only after a successful initialize; neither field is ever reset to null
        // afterwards.
        return service != null && host != null;
    }

    /**
     * Gets trending tracks with pagination support using the proxy
     */
    public void getTrendingTracks(String genre, int offset, int limit, String time, final TracksCallback callback) {
        // callback must not be null, since it is called without a check when the API is not
        // initialized.
        if (service == null || host == null) {
            callback.onError("API not initialized. Call initialize() first.");
            return;
        }
        // Only week, month and allTime are accepted, case-sensitively; null or anything else, such
        // as "Week" or "year", falls back to week.
        if (time == null || (!time.equals("week") && !time.equals("month") && !time.equals("allTime"))) {
            time = "week";
        }

        StringBuilder apiPath = new StringBuilder(host + "/v1/tracks/trending?");
        apiPath.append("time=").append(time);
        // An empty genre or "All" in any case omits the filter, giving trending tracks across
        // genres.
        if (genre != null && !genre.isEmpty() && !genre.equalsIgnoreCase("All")) {
            try {
                // The genre is encoded here and again by buildProxyUrl, so "deep house" becomes
                // deep+house and then deep%2Bhouse inside target.
                apiPath.append("&genre=").append(URLEncoder.encode(normalizeGenre(genre), StandardCharsets.UTF_8.toString()));
            } catch (Exception e) {
                // the genre filter is left out if it cannot be encoded
            }
        }
        // offset and limit are passed through as given, with no range check.
        apiPath.append("&offset=").append(offset).append("&limit=").append(limit);

        String proxyUrl = buildProxyUrl(apiPath.toString());
        if (proxyUrl == null) {
            callback.onError("Failed to create proxy URL for getTrendingTracks with pagination");
            return;
        }

        // Retrofit adds app_name as a query parameter on the proxy URL itself, beside target, not
        // inside the encoded Audius URL.
        service.getTrendingTracks(proxyUrl, "YOUR_AUDIUS_APP_NAME").enqueue(new Callback<TracksResponse>() {
            @Override
            public void onResponse(Call<TracksResponse> call, Response<TracksResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Whatever getData returns goes straight to onSuccess; unlike searchTracks
                    // there is no null check on it.
                    List<TrackModel> tracks = response.body().getData();
                    callback.onSuccess(tracks);
                } else {
                    try {
                        // Reading the error body can throw IOException, which yields the generic
                        // message instead.
                        String error = response.errorBody() != null ? response.errorBody().string() : "Unknown error";
                        callback.onError("Error: " + error);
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
     * Gets trending playlists using the proxy
     */
    public void getTrendingPlaylists(int limit, final PlaylistsCallback callback) {
        if (service == null || host == null) {
            callback.onError("API not initialized. Call initialize() first.");
            return;
        }

        // Only limit is sent; trending playlists have no offset here.
        String apiPath = host + "/v1/playlists/trending?limit=" + limit;
        String proxyUrl = buildProxyUrl(apiPath);
        if (proxyUrl == null) {
            callback.onError("Failed to create proxy URL for getTrendingPlaylists (limited)");
            return;
        }

        service.getTrendingPlaylists(proxyUrl, "YOUR_AUDIUS_APP_NAME").enqueue(new Callback<PlaylistsResponse>() {
            @Override
            public void onResponse(Call<PlaylistsResponse> call, Response<PlaylistsResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    List<PlaylistModel> playlists = response.body().getData();
                    callback.onSuccess(playlists);
                } else {
                    try {
                        String error = response.errorBody() != null ? response.errorBody().string() : "Unknown error";
                        callback.onError("Error: " + error);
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
     * Gets tracks from a playlist with pagination support using the proxy
     */
    public void getPlaylistTracks(String playlistId, int offset, int limit, final TracksCallback callback) {
        if (service == null || host == null) {
            callback.onError("API not initialized. Call initialize() first.");
            return;
        }

        // playlistId is concatenated as is; the outer encoding in buildProxyUrl is the only
        // encoding it gets.
        String apiPath = host + "/v1/playlists/" + playlistId + "/tracks?offset=" + offset + "&limit=" + limit;
        String proxyUrl = buildProxyUrl(apiPath);
        if (proxyUrl == null) {
            callback.onError("Failed to create proxy URL for getPlaylistTracks (paginated)");
            return;
        }
        
        // Retrofit omits query parameters whose value is null, so no user_id is sent, and unlike
        // the other calls no app_name is sent either.
        service.getPlaylistTracks(proxyUrl, null).enqueue(new Callback<TracksResponse>() {
            @Override
            public void onResponse(Call<TracksResponse> call, Response<TracksResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    List<TrackModel> tracks = response.body().getData();
                    callback.onSuccess(tracks);
                } else {
                    try {
                        String error = response.errorBody() != null ? response.errorBody().string() : "Unknown error";
                        callback.onError("Error: " + error);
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
     * Searches for playlists with pagination support using the proxy
     */
    public void searchPlaylists(String query, int offset, int limit, final PlaylistsCallback callback) {
        if (service == null || host == null) {
            callback.onError("API not initialized. Call initialize() first.");
            return;
        }

        try {
            // A null query makes encode throw; that exception, like any thrown while building or
            // enqueueing the call, ends in the outer catch as onError.
            String encodedQuery = URLEncoder.encode(query, StandardCharsets.UTF_8.toString());
            // The query is encoded once here and again by buildProxyUrl, the same double encoding
            // as the genre filter.
            String apiPath = host + "/v1/playlists/search?query=" + encodedQuery + "&offset=" + offset + "&limit=" + limit;
            String proxyUrl = buildProxyUrl(apiPath);
            if (proxyUrl == null) {
                callback.onError("Failed to create proxy URL for searchPlaylists (paginated)");
                return;
            }

            service.searchPlaylists(proxyUrl, "YOUR_AUDIUS_APP_NAME").enqueue(new Callback<PlaylistsResponse>() {
                @Override
                public void onResponse(Call<PlaylistsResponse> call, Response<PlaylistsResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        List<PlaylistModel> playlists = response.body().getData();
                        callback.onSuccess(playlists);
                    } else {
                        try {
                            String error = response.errorBody() != null ? response.errorBody().string() : "Unknown error";
                            callback.onError("Error: " + error);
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
        } catch (Exception e) {
            callback.onError("Error encoding search query: " + e.getMessage());
        }
    }

    /**
     * Searches for tracks with pagination support using the proxy
     */
    public void searchTracks(String query, int offset, int limit, final TracksCallback callback) {
        if (service == null || host == null) {
            callback.onError("API not initialized. Call initialize() first.");
            return;
        }

        try {
            String encodedQuery = URLEncoder.encode(query, StandardCharsets.UTF_8.toString());
            String apiPath = host + "/v1/tracks/search?query=" + encodedQuery + "&offset=" + offset + "&limit=" + limit;
            String proxyUrl = buildProxyUrl(apiPath);
            if (proxyUrl == null) {
                callback.onError("Failed to create proxy URL for searchTracks (paginated)");
                return;
            }
            service.searchTracks(proxyUrl, "YOUR_AUDIUS_APP_NAME").enqueue(new Callback<TracksResponse>() {
            @Override
            public void onResponse(Call<TracksResponse> call, Response<TracksResponse> response) {
                // Unlike the other fetch methods, a null data list counts as failure here, and
                // callback is checked for null before each use.
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    List<TrackModel> tracks = response.body().getData();
                    if (callback != null) callback.onSuccess(tracks);
                } else {
                    String errorMessage = "Failed to search tracks";
                    // The error body is preferred, and the HTTP status message is used only when
                    // there is none; an IOException while reading leaves just the base text.
                    if (response.errorBody() != null) {
                        try {
                            errorMessage += ": " + response.errorBody().string();
                        } catch (IOException e) {
                            // ignore
                        }
                    } else if (response.message() != null) {
                        errorMessage += ": " + response.message();
                    }
                    if (callback != null) callback.onError(errorMessage);
                }
            }

            @Override
            public void onFailure(Call<TracksResponse> call, Throwable t) {
                if (callback != null) callback.onError("Network error: " + t.getMessage());
            }
        });
        } catch (Exception e) {
            callback.onError("Error encoding search query: " + e.getMessage());
        }
    }

    interface AudiusService {
        // All URLs come from the buildProxyUrl method, so @Url is used for all.
        @GET
        Call<TracksResponse> getPlaylistTracks(@Url String proxyUrl, @Query("user_id") String userId);

        @GET
        Call<PlaylistsResponse> getTrendingPlaylists(@Url String proxyUrl, @Query("app_name") String appName);

        @GET
        Call<TracksResponse> getTrendingTracks(@Url String proxyUrl, @Query("app_name") String appName);

        @GET
        Call<PlaylistsResponse> searchPlaylists(@Url String proxyUrl, @Query("app_name") String appName);

        @GET
        Call<TracksResponse> searchTracks(@Url String proxyUrl, @Query("app_name") String appName);
    }
    
    // Interface to get the host using the proxy
    interface AudiusHostService {
        /**
         * As with AudiusService, initialize uses this nested type, not the package-level
         * AudiusHostService, which takes no URL parameter.
         */
        @GET
        Call<AudiusHostResponse> getHosts(@Url String proxyUrl);
    }

    /**
     * The fetch methods report each request through one of these two methods.
     */
    public interface PlaylistsCallback {
        void onSuccess(List<PlaylistModel> playlists);

        void onError(String error);
    }
    
    public interface TracksCallback {
        void onSuccess(List<TrackModel> tracks);

        void onError(String error);
    }
    
    /**
     * onInitialized fires only after host and service are both set; onError carries a message for
     * encoding, HTTP or network failures.
     */
    public interface InitCallback {
        void onInitialized();
        void onError(String error);
    }
}

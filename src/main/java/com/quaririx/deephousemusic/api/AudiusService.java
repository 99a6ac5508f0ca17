/*
 * Declares Retrofit endpoints for Audius tracks and playlists, with paths relative to the base URL
 * and options sent as query parameters. Paginated and plain overloads share each track path and
 * search path; the plain ones carry no offset or limit.
 */
package com.quaririx.deephousemusic.api;

import com.quaririx.deephousemusic.model.PlaylistsResponse;
import com.quaririx.deephousemusic.model.TracksResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AudiusService {
    // Paginated version of getPlaylistTracks
    @GET("playlists/{playlist_id}/tracks")
    Call<TracksResponse> getPlaylistTracks(
            @Path("playlist_id") String playlistId,
            @Query("offset") int offset,
            @Query("limit") int limit,
            @Query("app_name") String appName
    );

    @GET("playlists/{playlist_id}/tracks")
    Call<TracksResponse> getPlaylistTracks(
            @Path("playlist_id") String playlistId,
            @Query("app_name") String appName
    );

    /**
     * Only the count is adjustable; there is no offset parameter.
     */
    @GET("playlists/trending")
    Call<PlaylistsResponse> getTrendingPlaylists(
            @Query("limit") int limit,
            @Query("app_name") String appName
    );

    // Trending tracks filtered by genre
    @GET("tracks/trending")
    Call<TracksResponse> getTrendingTracks(
            @Query("genre") String genre,
            @Query("limit") int limit,
            @Query("time") String time,
            @Query("app_name") String appName
        );

    // Paginated version of searchPlaylists
    @GET("playlists/search")
    Call<PlaylistsResponse> searchPlaylists(
            @Query("query") String query,
            @Query("offset") int offset,
            @Query("limit") int limit,
            @Query("app_name") String appName
    );

    /**
     * This overload sends only query and app_name.
     */
    @GET("playlists/search")
    Call<PlaylistsResponse> searchPlaylists(
            @Query("query") String query,
            @Query("app_name") String appName
    );

    // Paginated version of searchTracks
    @GET("tracks/search")
    Call<TracksResponse> searchTracks(
            @Query("query") String query,
            @Query("offset") int offset,
            @Query("limit") int limit,
            @Query("app_name") String appName
    );

    @GET("tracks/search")
    Call<TracksResponse> searchTracks(
            @Query("query") String query,
            @Query("app_name") String appName
    );
}

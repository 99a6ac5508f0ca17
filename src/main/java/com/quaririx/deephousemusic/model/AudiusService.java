/*
 * Declares the Retrofit calls for trending and searched tracks and playlists, and for the tracks
 * of one playlist. Every call sends app_name. Each paged call also has a shorter overload that
 * leaves the offset and limit query keys out. Paths have no leading slash, so Retrofit resolves
 * them relative to the base URL's path.
 */
package com.quaririx.deephousemusic.model;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AudiusService {
    @GET("tracks/trending")
    Call<TracksResponse> getTrendingTracks(
        @Query("genre") String genre,
        @Query("limit") int limit,
        @Query("time") String time,
        @Query("app_name") String appName
    );
    
    /**
     * Both overloads map to the same endpoint, and Java picks one by argument count. Offset and
     * limit are int and can't be null, so to drop paging you call the two-argument version.
     */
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

    @GET("playlists/trending")
    Call<PlaylistsResponse> getTrendingPlaylists(
        @Query("limit") int limit,
        @Query("app_name") String appName
    );

    @GET("playlists/search")
    Call<PlaylistsResponse> searchPlaylists(
        @Query("query") String query,
        @Query("offset") int offset,
        @Query("limit") int limit,
        @Query("app_name") String appName
    );

    @GET("playlists/search")
    Call<PlaylistsResponse> searchPlaylists(
        @Query("query") String query,
        @Query("app_name") String appName
    );

    /**
     * Retrofit URL-encodes playlistId before it puts the value into the path segment.
     */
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
}

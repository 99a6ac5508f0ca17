/*
 * Declares one Retrofit search call sending a term and result limit as query parameters.
 */
package com.quaririx.deephousemusic.api;

import com.quaririx.deephousemusic.model.ITunesResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ITunesService {
    @GET("search")
    Call<ITunesResponse> searchSong(
            @Query("term") String term,
            @Query("limit") int limit
    );
}

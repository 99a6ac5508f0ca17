package com.quaririx.deephousemusic.services;

import com.quaririx.deephousemusic.model.Genre;
import com.quaririx.deephousemusic.model.GenreLetter;
import com.quaririx.deephousemusic.model.RadioStation;

import java.util.List;

import retrofit2.Call;

import unnamed.GET;
import unnamed.Query;

/**
 * All calls go to one endpoint and differ in the fixed method query parameter.
 */
public interface RadioApiService {


    @GET("apiV2/api.php?method=letter")
    Call<List<Genre>> getGenresByLetter(@Query("letter") String letter);

    @GET("apiV2/api.php?method=letters")
    Call<List<GenreLetter>> getLetters();

    /**
     * page and limit are sent as given; the server decides how paging counts.
     */
    @GET("apiV2/api.php?method=stations")
    Call<List<RadioStation>> getStations(
        @Query("genre_id") int genreId,
        @Query("page") int page,
        @Query("limit") int limit
    );

    @GET("apiV2/api.php?method=search")
    Call<List<RadioStation>> searchStations(
        @Query("q") String query,
        @Query("page") int page,
        @Query("limit") int limit
    );

}

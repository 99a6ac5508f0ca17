/*
 * Declares the Retrofit calls to the radio backend, all on one script path. The fixed method query
 * parameter in each @GET selects the operation, and Retrofit appends each call's own parameters
 * after it. Genres, letters and station lists come back as bare JSON arrays. Single radios,
 * offset-paged radios, top radios and countries come wrapped in ResultModel.
 */
package com.quaririx.deephousemusic.services;

import com.quaririx.deephousemusic.model.CountryModel;
import com.quaririx.deephousemusic.model.Genre;
import com.quaririx.deephousemusic.model.GenreLetter;
import com.quaririx.deephousemusic.model.RadioModel;
import com.quaririx.deephousemusic.model.TopRadioModel;
import com.quaririx.deephousemusic.ypylibs.model.ResultModel;

import java.util.List;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RadioApiService {


    /**
     * Takes one value from the letter field of a GenreLetter returned by getLetters.
     */
    @GET("apiV2/api.php?method=letter")
    Call<List<Genre>> getGenresByLetter(@Query("letter") String letter);

    @GET("apiV2/api.php?method=letters")
    Call<List<GenreLetter>> getLetters();

    /**
     * Shares method=stations with getStationsByCountry. This version sends no country_id and pages
     * by page number.
     */
    @GET("apiV2/api.php?method=stations")
    Call<List<RadioModel>> getStations(
        @Query("genre_id") int genreId,
        @Query("page") int page,
        @Query("limit") int limit
    );

    @GET("apiV2/api.php?method=search")
    Call<List<RadioModel>> searchStations(
        @Query("q") String query,
        @Query("page") int page,
        @Query("limit") int limit
    );

    /**
     * Stations of a country, optionally of one genre too (genre_id 0 means any genre).
     */
    @GET("apiV2/api.php?method=stations")
    Call<List<RadioModel>> getStationsByCountry(
        @Query("country_id") long countryId,
        @Query("genre_id") long genreId,
        @Query("page") int page,
        @Query("limit") int limit
    );

    /**
     * Returns a ResultModel wrapper even though it asks for one radio by id.
     */
    @GET("apiV2/api.php?method=radio")
    Call<ResultModel<RadioModel>> getRadio(@Query("id") String id);

    /**
     * offset counts stations, not pages.
     */
    @GET("apiV2/api.php?method=radios")
    Call<ResultModel<RadioModel>> getRadios(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * Sends only a limit, with no page or offset parameter.
     */
    @GET("apiV2/api.php?method=top")
    Call<ResultModel<TopRadioModel>> getTopRadios(@Query("limit") int limit);

    @GET("apiV2/api.php?method=countries")
    Call<ResultModel<CountryModel>> getCountries();

}

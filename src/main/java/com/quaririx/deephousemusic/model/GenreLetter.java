/*
 * Holds one row of the radio API's letter index: a starting letter with its genre and station
 * counts. Gson fills the fields from the snake_case keys, and the setters let code build rows by
 * hand.
 */
package com.quaririx.deephousemusic.model;

import com.google.gson.annotations.SerializedName;

public class GenreLetter {
    @SerializedName("genre_count")
    private int genreCount;
    /**
     * Kept as a String so it fits the letter argument of RadioApiService.getGenresByLetter.
     */
    @SerializedName("letter")
    private String letter;
    @SerializedName("total_stations")
    private int totalStations;

    public int getGenreCount() {
        return this.genreCount;
    }

    public String getLetter() {
        return this.letter;
    }

    public int getTotalStations() {
        return this.totalStations;
    }

    public void setGenreCount(int genreCount) {
        this.genreCount = genreCount;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setTotalStations(int totalStations) {
        this.totalStations = totalStations;
    }
}

/*
 * Parses an iTunes search response down to one field, each result's artworkUrl100 value, using a
 * nested static class that Gson can build.
 */
package com.quaririx.deephousemusic.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ITunesResponse {
    @SerializedName("results")
    private List<ITunesResult> results;

    /**
     * Null when the JSON has no results key.
     */
    public List<ITunesResult> getResults() { return results; }

    public static class ITunesResult {
        @SerializedName("artworkUrl100")
        private String artworkUrl100;
        public String getArtworkUrl100() { return artworkUrl100; }
    }
}

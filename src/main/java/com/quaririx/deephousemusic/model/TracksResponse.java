/*
 * Wraps the data array of an Audius track response; getData returns null when that key is absent.
 */
package com.quaririx.deephousemusic.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TracksResponse {
    @SerializedName("data")
    private List<TrackModel> data;

    public List<TrackModel> getData() {
        return data;
    }
}

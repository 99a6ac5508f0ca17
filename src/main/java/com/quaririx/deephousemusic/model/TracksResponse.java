package com.quaririx.deephousemusic.model;

import java.util.List;

import unnamed.JsonKey;

public class TracksResponse {
    @JsonKey("data")
    private List<TrackModel> data;

    /**
     * Null when the response lacks "data".
     */
    public List<TrackModel> getData() {
        return data;
    }
}

/*
 * Wraps the playlists Gson reads from the JSON key data; null if absent.
 */
package com.quaririx.deephousemusic.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PlaylistsResponse {
    @SerializedName("data")
    private List<PlaylistModel> data;

    public List<PlaylistModel> getData() {
        return data;
    }
}

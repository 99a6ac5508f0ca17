package com.quaririx.deephousemusic.model;

import com.google.gson.annotations.SerializedName;
import com.quaririx.deephousemusic.ypylibs.model.AbstractModel;

/**
 * A genre (category) of the backend, listed under the letter it starts with.
 */
public class Genre extends AbstractModel {

    /**
     * letter and totalStations come only from Gson; the constructor leaves them null and 0.
     */
    @SerializedName("letter")
    private String letter;
    @SerializedName("total_stations")
    private int totalStations;

    public Genre(long id, String name, String image) {
        super(id, name, image);
    }

    public int getTotalStations() {
        return totalStations;
    }
}

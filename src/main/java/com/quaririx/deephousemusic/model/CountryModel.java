package com.quaririx.deephousemusic.model;

import com.google.gson.annotations.SerializedName;
import com.quaririx.deephousemusic.ypylibs.model.AbstractModel;

/**
 * A country of the backend (id, name, flag image) and how many stations it has.
 */
public class CountryModel extends AbstractModel {

    /**
     * code and totalStations come only from Gson; the constructor leaves them null and 0.
     */
    @SerializedName("code")
    private String code;
    @SerializedName("total_stations")
    private int totalStations;

    public CountryModel(long id, String name, String image) {
        super(id, name, image);
    }

    public int getTotalStations() {
        return totalStations;
    }
}

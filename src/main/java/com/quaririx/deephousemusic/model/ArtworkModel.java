/*
 * Holds three artwork URLs read from size-named JSON keys; getters for larger sizes fall back to
 * the next smaller one present, so getLarge returns medium, then small, when large is absent.
 */
package com.quaririx.deephousemusic.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class ArtworkModel implements Serializable {
    @SerializedName("150x150")
    private String small;
    @SerializedName("480x480")
    private String medium;
    @SerializedName("1000x1000")
    private String large;

    public String getLarge() {
        return large != null ? large : (medium != null ? medium : small);
    }

    public String getMedium() {
        return medium != null ? medium : small;
    }

    public String getSmall() {
        // No fallback here: null when the smallest size was missing.
        return small;
    }

    @Override
    public String toString() {
        return "ArtworkModel{" +
                "small='" + small + '\'' +
                ", medium='" + medium + '\'' +
                ", large='" + large + '\'' +
                '}';
    }
}

package com.quaririx.deephousemusic.model;

import java.io.Serializable;

import unnamed.JsonKey;

public class ArtworkModel implements Serializable {
    @JsonKey("150x150")
    private String small;
    @JsonKey("480x480")
    private String medium;
    @JsonKey("1000x1000")
    private String large;

    /**
     * Falls back to smaller sizes, so it may return small or null.
     */
    public String getLarge() {
        return large != null ? large : (medium != null ? medium : small);
    }

    public String getMedium() {
        return medium != null ? medium : small;
    }

    public String getSmall() {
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

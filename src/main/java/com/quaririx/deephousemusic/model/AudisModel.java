package com.quaririx.deephousemusic.model;

/**
 * Genre entry of the Audius home rows and the all-genres grid: a display name and the genre
 * string sent to the trending request.
 */
public class AudisModel {
    private String displayName;
    /**
     * Both are set once in the constructor; there are no setters.
     */
    private String apiName;

    public AudisModel(String displayName, String apiName) {
        this.displayName = displayName;
        this.apiName = apiName;
    }

    public String getApiName() {
        return apiName;
    }

    public String getDisplayName() {
        return displayName;
    }
}

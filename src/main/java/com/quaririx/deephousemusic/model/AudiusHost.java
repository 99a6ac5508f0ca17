/*
 * Gson model that reads the JSON "data" array into a host string array.
 */
package com.quaririx.deephousemusic.model;

import com.google.gson.annotations.SerializedName;

public class AudiusHost {
    @SerializedName("data")
    private String[] hosts;

    public String[] getHosts() {
        return hosts;
    }
}

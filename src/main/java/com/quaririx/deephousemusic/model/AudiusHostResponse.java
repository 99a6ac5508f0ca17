package com.quaririx.deephousemusic.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Response wrapper holding the list of available hosts
 */
public class AudiusHostResponse {
    /**
     * Filled from the JSON "data" array; null if the response has no such key.
     */
    @SerializedName("data")
    private List<String> hosts;
    
    public List<String> getHosts() { return hosts; }
}

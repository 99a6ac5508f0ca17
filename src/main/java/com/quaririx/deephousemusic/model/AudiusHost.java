package com.quaririx.deephousemusic.model;

import unnamed.JsonKey;

/**
 * Host-discovery payload, where the JSON array under "data" lists the hosts.
 */
public class AudiusHost {
    @JsonKey("data")
    private String[] hosts;

    public String[] getHosts() {
        return hosts;
    }
}

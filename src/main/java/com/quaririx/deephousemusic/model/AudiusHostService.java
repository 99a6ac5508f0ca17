package com.quaririx.deephousemusic.model;

import retrofit2.Call;

import retrofit2.http.GET;

/**
 * Retrofit service for discovering available Audius hosts
 */
public interface AudiusHostService {
    /**
     * Relative to the base URL the Retrofit instance for this service is built with.
     */
    @GET("/")
    Call<AudiusHostResponse> getHosts();
}

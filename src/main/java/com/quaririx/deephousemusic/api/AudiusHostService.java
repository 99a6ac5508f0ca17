/*
 * Declares a Retrofit call fetching the host list from the base URL's root.
 */
package com.quaririx.deephousemusic.api;

import com.quaririx.deephousemusic.model.AudiusHostResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface AudiusHostService {
    @GET("/")
    Call<AudiusHostResponse> getHosts();
}

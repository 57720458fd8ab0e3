/*
 * Lazily builds one Retrofit client with a Gson converter and caches it for reuse; a system
 * property can override its base URL.
 */
package com.brilezo.lib.utils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static final String BASE_URL_SKYLIGHT = "https://www.vendor-api.example/";
    private static Retrofit retrofitSky = null;
    private static Retrofit retrofitRoyal = null;

    public static Retrofit getSkylightClient() {
        if (retrofitSky == null) {
            // The system property is read only on this first build, so changing it later does not
            // affect the cached client.
            retrofitSky = new retrofit2.Retrofit.Builder()
                    .baseUrl(System.getProperty("vendor.api.url", BASE_URL_SKYLIGHT))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofitSky;
    }
}

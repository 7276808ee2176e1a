/*
 * Lazily builds one shared Retrofit with a default OkHttp client and Gson conversion, and later
 * calls return that same instance. The getter is synchronized, so concurrent first calls still
 * build it only once.
 */
package com.jallato.landscape.coinphotoframes.pv1.rest;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static final String BASE_URL = "http://assets.example/";

    private static Retrofit retrofit;

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}

package com.oblatia.sdk.common.http.mountain;

import com.google.gson.Gson;
import com.oblatia.sdk.common.http.mountain.config.ClientOptions;

import okhttp3.OkHttpClient;

/**
 * What the requests of one mountain client share: base url, OkHttp client, interceptor chain,
 * Gson and options.
 */
public class MountainConfig {
    public final String baseUrl;
    public final OkHttpClient client;
    public final CallExecutor callExecutor;
    public final Gson gson;
    public final ClientOptions options;

    public MountainConfig(String baseUrl, OkHttpClient client, CallExecutor callExecutor, Gson gson, ClientOptions options) {
        this.baseUrl = baseUrl;
        this.client = client;
        this.callExecutor = callExecutor;
        this.gson = gson;
        this.options = options;
    }
}

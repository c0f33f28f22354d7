/*
 * Builds a Retrofit instance for the base URL with a 15-second connect timeout, Gson parsing and
 * RxJava call adapters, and creates the search service interface from it.
 */
package com.quasalia.search;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {
    public static final String BASE_URL = "https://s.m.taobao.com";
    private static final int TIMEOUT_SECONDS = 15;
    private Retrofit retrofit;


    public RetrofitHelper(){
        OkHttpClient.Builder okClientBuilder = new OkHttpClient.Builder();
        // Only the connect timeout is set, so read and write timeouts keep OkHttp's defaults.
        okClientBuilder.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        retrofit = new Retrofit.Builder()
                .client(okClientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())              // 让Retrofit支持使用Gson进行数据解析
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())        // Retrofit支持RxJava，这样配合RxJava可以实现事件串联
                .baseUrl(BASE_URL)
                .build();
    }

    ProductSearchApi api;

    /**
     * Each call creates a new service proxy from the same Retrofit instance, and ProductSearch
     * caches the first one.
     */
    public ProductSearchApi getApi(){
        return retrofit.create(ProductSearchApi.class);
    }

}

package com.oblatia.sdk.common.http.mountain;

import com.google.gson.Gson;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * JSON (Gson) conversion of service bodies.
 */
public final class JsonConverterFactory {
    private JsonConverterFactory() {
    }

    public static Converter.Factory create(Gson gson) {
        return GsonConverterFactory.create(gson);
    }
}

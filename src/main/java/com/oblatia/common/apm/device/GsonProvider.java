/*
 * Lazily builds one shared Gson that pretty-prints output and serializes Date through
 * DateTypeAdapter; every getGson call after the first returns that same instance.
 */
package com.oblatia.common.apm.device;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.bind.DateTypeAdapter;

import java.util.Date;

public class GsonProvider {
    private GsonProvider() {
    }

    private static Gson gson = null;

    public static Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .setPrettyPrinting()
                    .registerTypeAdapter(Date.class, new DateTypeAdapter())
                    .create();
        }
        return gson;
    }
}

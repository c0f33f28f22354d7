package com.oblatia.ecobase.data;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Keeps small models as JSON files under the app's files dir ("eco_cache/<name>").
 */
public class DataManager {
    private static final String CACHE_DIR = "eco_cache";
    private final Gson gson = new Gson();

    private File cacheFile(Context context, String name) {
        File dir = new File(context.getFilesDir(), CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }

    /**
     * The cached model of that name, or null when none is cached or the file cannot be read.
     */
    public <T> T getCache(Context context, String name, Class<T> clazz) {
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        File file = cacheFile(context, name);
        if (!file.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return gson.fromJson(new String(bytes, 0, read, StandardCharsets.UTF_8), clazz);
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Writes the model; a null model removes the cached file. Returns whether it was stored.
     */
    public boolean saveCache(Context context, Object data, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return false;
        }
        File file = cacheFile(context, name);
        if (data == null) {
            return !file.exists() || file.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(gson.toJson(data).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

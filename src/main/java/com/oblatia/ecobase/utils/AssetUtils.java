package com.oblatia.ecobase.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a JSON file from the app's assets ("<name>.json" when the name has no extension).
 */
public class AssetUtils {

    public static String readJsonAsset(Context context, String name) {
        if (context == null || name == null) {
            return null;
        }
        String file = name.endsWith(".json") ? name : name + ".json";
        InputStream in = null;
        try {
            in = context.getAssets().open(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}

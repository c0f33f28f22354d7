package com.oblatia.framework.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves bitmaps into the image cache directory (StorageUtils.getImageCacheDir).
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /**
     * Writes the bitmap as JPEG to getImageCacheDir/name, at quality 100 lowered in steps of 10
     * (not below minQuality) until it fits in maxBytes. A name ending in ".png" is written
     * as PNG (lossless; maxBytes then not applied).
     *
     * @return true when the file was written
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String name, int minQuality, int maxBytes) {
        if (context == null || bitmap == null || name == null || name.length() == 0) {
            return false;
        }
        File dir = new File(StorageUtils.getImageCacheDir(context));
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        return saveBitmap(bitmap, new File(dir, name), minQuality, maxBytes);
    }

    public static boolean saveBitmap(Bitmap bitmap, File file, int minQuality, int maxBytes) {
        if (bitmap == null || file == null) {
            return false;
        }
        try {
            byte[] data;
            if (file.getName().toLowerCase().endsWith(".png")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                data = out.toByteArray();
            } else {
                int quality = 100;
                int floor = Math.max(0, Math.min(100, minQuality));
                while (true) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                    data = out.toByteArray();
                    if (data.length <= maxBytes || quality - 10 < floor) {
                        break;
                    }
                    quality -= 10;
                }
            }
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(data);
                fos.flush();
            } finally {
                fos.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}

package com.oblatia.framework.share.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.oblatia.framework.share.sdk.http.HttpHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * Picture helpers of the channels: encode, shrink to a byte size, download into the share cache.
 */
public final class ImageUtils {
    private static final String CACHE_DIR = "share_image_cache";

    private ImageUtils() {
    }

    /**
     * Encodes bitmap, lowering the quality (JPEG) and then the size until it fits maxSize bytes
     * (maxSize <= 0: no limit).
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, Bitmap.CompressFormat format, int maxSize) {
        if (bitmap == null) {
            return null;
        }
        Bitmap current = bitmap;
        int quality = 100;
        byte[] data = encode(current, format, quality);
        while (maxSize > 0 && data != null && data.length > maxSize) {
            if (format == Bitmap.CompressFormat.JPEG && quality > 30) {
                quality -= 15;
            } else {
                int w = current.getWidth() * 3 / 4;
                int h = current.getHeight() * 3 / 4;
                if (w < 1 || h < 1) {
                    break;
                }
                Bitmap scaled = Bitmap.createScaledBitmap(current, w, h, true);
                if (current != bitmap) {
                    current.recycle();
                }
                current = scaled;
            }
            data = encode(current, format, quality);
        }
        if (current != bitmap) {
            current.recycle();
        }
        return data;
    }

    private static byte[] encode(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!bitmap.compress(format, quality, out)) {
            return null;
        }
        return out.toByteArray();
    }

    /**
     * Shrinks encoded image data to at most maxSize bytes (as JPEG); data already small enough is
     * returned as it is.
     */
    public static byte[] compressToSize(byte[] data, int maxSize) {
        if (data == null || maxSize <= 0 || data.length <= maxSize) {
            return data;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return data;
        }
        byte[] result = bitmapToBytes(bitmap, Bitmap.CompressFormat.JPEG, maxSize);
        bitmap.recycle();
        return result == null ? data : result;
    }

    public static byte[] compress(byte[] data, int maxSize) {
        return compressToSize(data, maxSize);
    }

    /**
     * The file the picture at url is cached in.
     */
    public static String getCachePath(String url) {
        Context context = AppContext.getContext();
        File dir = new File(context == null ? new File(System.getProperty("java.io.tmpdir")) : context.getCacheDir(), CACHE_DIR);
        return new File(dir, md5(url == null ? "" : url)).getAbsolutePath();
    }

    /**
     * The picture at url (downloaded into the cache when not there yet), decoded to about
     * width x height; null when it cannot be had. Blocks: call off the UI thread.
     */
    public static Bitmap loadBitmap(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File file = new File(getCachePath(url));
        if (!file.isFile()) {
            byte[] data = new HttpHelper().fetchBytes(url);
            if (data == null || data.length == 0) {
                return null;
            }
            save(file, data);
            if (!file.isFile()) {
                return decode(data, width, height);
            }
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, width, height);
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    private static Bitmap decode(byte[] data, int width, int height) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, width, height);
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    private static int sampleSize(int outWidth, int outHeight, int width, int height) {
        int sample = 1;
        if (width > 0 && height > 0) {
            while (outWidth / (sample * 2) >= width && outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        return sample;
    }

    /**
     * Writes data to file (creating its folder); false on failure.
     */
    public static boolean save(File file, byte[] data) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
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

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}

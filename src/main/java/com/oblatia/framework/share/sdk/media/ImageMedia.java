package com.oblatia.framework.share.sdk.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.oblatia.framework.share.sdk.http.HttpHelper;
import com.oblatia.framework.share.sdk.util.DialogUtils;
import com.oblatia.framework.share.sdk.util.ImageUtils;

import java.io.File;

/**
 * The picture of a share: a bitmap, a local file or a web address (a string that does not start
 * with http is taken as a local path). Its data and file are made once and kept; reading a web
 * picture downloads it, so call those off the UI thread.
 */
public class ImageMedia extends BaseMediaObject {
    private static final int THUMB_MAX_SIZE = 32 * 1024;

    private final Context context;
    private final Object source;
    private String imageUrl;
    private byte[] bytes;
    private File file;

    public ImageMedia(Context context, Bitmap bitmap) {
        this.context = context;
        this.source = bitmap;
    }

    public ImageMedia(Context context, File file) {
        this.context = context;
        this.source = file;
        this.file = file;
    }

    public ImageMedia(Context context, String urlOrPath) {
        this.context = context;
        if (urlOrPath != null && urlOrPath.startsWith("http")) {
            this.source = urlOrPath;
            this.url = urlOrPath;
        } else {
            File local = new File(urlOrPath == null ? "" : urlOrPath);
            this.source = local;
            this.file = local;
        }
    }

    public ImageMedia(Context context, byte[] data) {
        this.context = context;
        this.source = data;
        this.bytes = data;
    }

    /**
     * The bitmap, File, url or data the picture was made from.
     */
    public Object getSource() {
        return source;
    }

    public boolean isUrl() {
        return source instanceof String;
    }

    public boolean isRemote() {
        return isUrl();
    }

    /**
     * The web address the picture came from (or was marked with).
     */
    public String getImageUrl() {
        return imageUrl != null ? imageUrl : url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * The encoded picture; null when it cannot be read.
     */
    public synchronized byte[] toByteArray() {
        if (bytes != null) {
            return bytes;
        }
        if (source instanceof Bitmap) {
            bytes = ImageUtils.bitmapToBytes((Bitmap) source, Bitmap.CompressFormat.PNG, 0);
        } else if (source instanceof File) {
            bytes = DialogUtils.readBytes((File) source);
        } else if (source instanceof String) {
            File cached = new File(ImageUtils.getCachePath((String) source));
            bytes = cached.isFile() ? DialogUtils.readBytes(cached) : new HttpHelper().fetchBytes((String) source);
            if (bytes != null && !cached.isFile() && ImageUtils.save(cached, bytes)) {
                file = cached;
            } else if (cached.isFile()) {
                file = cached;
            }
        }
        return bytes;
    }

    public byte[] toBytes() {
        return toByteArray();
    }

    /**
     * The picture as a thumbnail of at most 32 KB.
     */
    public byte[] getThumbData() {
        byte[] data = toByteArray();
        if (data == null) {
            return null;
        }
        if (data.length <= THUMB_MAX_SIZE) {
            return data;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= 150 && bounds.outHeight / (sample * 2) >= 150) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            return ImageUtils.compressToSize(data, THUMB_MAX_SIZE);
        }
        byte[] thumb = ImageUtils.bitmapToBytes(bitmap, Bitmap.CompressFormat.JPEG, THUMB_MAX_SIZE);
        bitmap.recycle();
        return thumb;
    }

    /**
     * The picture as a local file (written to the share cache for bitmaps, data and web
     * pictures); null when it cannot be had.
     */
    public synchronized File asFile() {
        if (file != null && (file.isFile() || !(source instanceof String))) {
            return file;
        }
        byte[] data = toByteArray();
        if (file != null) {
            return file;
        }
        if (data == null) {
            return null;
        }
        String key = source instanceof String ? (String) source : "image_" + System.identityHashCode(this) + "_" + data.length;
        File out = new File(ImageUtils.getCachePath(key));
        if (ImageUtils.save(out, data)) {
            file = out;
        }
        return file;
    }

    public File getLocalFile() {
        return asFile();
    }

    public Context getContext() {
        return context;
    }

    @Override
    public String toString() {
        return TextUtils.isEmpty(getImageUrl()) ? String.valueOf(source) : getImageUrl();
    }
}

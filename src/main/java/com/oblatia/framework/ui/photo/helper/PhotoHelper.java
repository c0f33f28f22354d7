package com.oblatia.framework.ui.photo.helper;

import android.content.Context;

import com.oblatia.framework.ui.photo.PhotoUtils;

import java.io.File;

/**
 * The picture side of the app: where picked and compressed pictures are kept (cache/photo), set up
 * once at start.
 */
public class PhotoHelper {
    private static volatile PhotoHelper instance;
    private Context context;
    private File photoDir;

    public static PhotoHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PhotoHelper.class) {
                if (instance == null) {
                    instance = new PhotoHelper();
                }
            }
        }
        if (context != null && instance.context == null) {
            instance.init(context);
        }
        return instance;
    }

    public synchronized void init(Context context) {
        if (context == null) {
            return;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        photoDir = new File(this.context.getCacheDir(), "photo");
        if (!photoDir.isDirectory()) {
            photoDir.mkdirs();
        }
    }

    public File getPhotoDir() {
        return photoDir;
    }

    public boolean isGif(String url) {
        return PhotoUtils.isGifUrl(url);
    }
}

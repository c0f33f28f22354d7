package com.library.util.glide;

import android.content.Context;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Clears Glide's disk cache off the main thread, then deletes whatever is left in the given
 * cache folders. The result is the number of files deleted from the folders.
 */
public class DiskCacheClearTask extends AsyncTask<File, Void, Integer> {

    private final Context context;

    public DiskCacheClearTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Integer doInBackground(File... dirs) {
        try {
            Glide.get(context).clearDiskCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
        int deleted = 0;
        if (dirs != null) {
            for (File dir : dirs) {
                deleted += deleteContents(dir);
            }
        }
        return deleted;
    }

    private static int deleteContents(File dir) {
        int deleted = 0;
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleted += deleteContents(file);
                }
                if (file.delete()) {
                    deleted++;
                }
            }
        }
        return deleted;
    }
}

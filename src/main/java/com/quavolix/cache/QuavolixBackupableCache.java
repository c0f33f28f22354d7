package com.quavolix.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A file cache that keeps a backup copy of its file: each save also writes "<name>.bak", and a
 * restore that fails on the file falls back to the backup.
 */
public class QuavolixBackupableCache extends QuavolixFileCache {

    private static final String BACKUP_SUFFIX = ".bak";

    public QuavolixBackupableCache(Context context, String cacheFilePath, String name) {
        super(context, cacheFilePath, name);
    }

    private File getBackupFile() {
        File file = getFile();
        return new File(file.getParentFile(), file.getName() + BACKUP_SUFFIX);
    }

    @Override
    public synchronized boolean save() {
        boolean saved = super.save();
        if (saved) {
            try {
                copy(getFile(), getBackupFile());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return saved;
    }

    @Override
    public synchronized boolean restore() {
        if (mContext == null) {
            return false;
        }
        try {
            read(getFile());
            processInfoCache("QuavolixCache.last_restore_time");
            return true;
        } catch (Exception e) {
            try {
                read(getBackupFile());
                processInfoCache("QuavolixCache.last_restore_time");
                return true;
            } catch (Exception backupFailed) {
                return false;
            }
        }
    }

    @Override
    public boolean delete() {
        getBackupFile().delete();
        return super.delete();
    }

    private static void copy(File from, File to) throws Exception {
        InputStream in = new FileInputStream(from);
        OutputStream out = null;
        try {
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            if (out != null) {
                out.close();
            }
        }
    }
}

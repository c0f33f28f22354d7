/*
 * Persists a named cache to a single file, using state and the read, write, clear and
 * processInfoCache helpers inherited from AbstractQuavolixCache. The file goes in the app's files
 * directory when no path is given, or under the given directory, which getFile creates if it does
 * not exist. save and restore are synchronized on the instance and report failure by returning
 * false rather than throwing. save, restore and delete all return false at once while no context
 * is set.
 */
package com.quavolix.cache;

import android.content.Context;

import com.oblatia.sdk.core.StringUtils2;

import java.io.File;

/**
 * 文件缓存
 */
public class QuavolixFileCache extends AbstractQuavolixCache {

    /**
     * 注册一个文件缓存，缓存文件位于应用的 files 目录
     *
     * @param mApplicationContext
     * @param name
     */
    public QuavolixFileCache(Context mApplicationContext, String name) {
        // A null path makes getFile fall back to the app's files directory.
        this(mApplicationContext, null, name);
    }

    /**
     * 注册一个文件缓存
     *
     * @param mApplicationContext
     * @param cacheFilePath       缓存文件的路径
     * @param name                缓存文件的名字
     */
    public QuavolixFileCache(Context mApplicationContext, String cacheFilePath, String name) {
        setContext(mApplicationContext);
        setName(name);
        setPath(cacheFilePath);
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public String getPath() {
        return mPath;
    }

    @Override
    protected void setName(String name) {
        mName = name;
    }

    @Override
    protected void setPath(String path) {
        mPath = path;
    }

    /**
     * 同步保存所有的缓存数据
     */
    @Override
    public synchronized boolean save() {
        boolean result = false;
        if (mContext == null) {
            return false;
        }
        try {
            File parent = getFile();
            // The save-time record is updated before write, whereas restore updates its own record
            // only after read completes.
            processInfoCache("QuavolixCache.last_save_time");
            write(parent);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 同步从文件恢复缓存数据到内存
     */
    @Override
    public synchronized boolean restore() {
        boolean result = false;
        if (mContext == null) {
            return false;
        }
        // Unlike save, restore drops failures without logging, so the caller sees only false.
        try {
            File parent = getFile();
            read(parent);
            processInfoCache("QuavolixCache.last_restore_time");
            result = true;
        } catch (Exception e) {
        }
        return result;
    }


    /**
     * 获取当前缓存文件，路径为空时位于应用的 files 目录
     */
    protected File getFile() {
        File parent = null;
        // A null or empty path selects the files directory. Any other path is treated as a
        // directory and its whole tree is created when missing.
        if (StringUtils2.isEmpty(mPath)) {
            parent = mContext.getFilesDir();
        } else {
            parent = new File(mPath);
            if (!parent.exists()) {
                parent.mkdirs();
            }
        }
        //缓存文件的地址
        return new File(parent, getName());
    }

    @Override
    protected void setContext(Context mApplicationContext) {
        mContext = mApplicationContext;
    }

    /**
     * 删除缓存
     */
    @Override
    public boolean delete() {
        if (mContext == null) {
            return false;
        }
        // Memory entries are cleared first and stay cleared even if the file deletion then returns false.
        clear();
        return getFile().delete();

    }


}

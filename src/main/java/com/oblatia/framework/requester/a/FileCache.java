/*
 * Stores serialized objects as files in a buffer_store folder under the app's cache directory, and
 * finds, dates and deletes those files by request key. Each lookup or removal first turns the
 * caller's key and method, plus a Protocol2 when one is given, into a cache key with
 * CacheKeyBuilder. It then scans the folder's file list and tests each name against that key, by
 * substring in some methods and by StringUtils2.matches in others. saveObject and loadObject
 * address files directly by the name passed in. A saved file is only found by the key-based
 * methods if its name contains or matches the built key. The folder is created on demand whenever
 * its path is requested, so building with a Context is the only setup needed.
 */
package com.oblatia.framework.requester.a;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.framework.requester.d.CacheKeyBuilder;
import com.oblatia.sdk.common.http.Protocol2;
import com.oblatia.sdk.core.StringUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileCache {
    /**
     * 缓存存放的文件夹
     */
    private static final String BUFFER_DIR = "buffer_store";
    /**
     * Supplies the app cache directory for every path built below and is used without a null
     * check, so the builder must be given a non-null Context before any file method is called, or
     * that call throws NullPointerException.
     */
    private Context context;
    /**
     * When a redirect is assigned here, the PatchProxy.isSupport check at the top of each method
     * sends the call to it and returns its result instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    public FileCache(CacheBuilder builder) {
        this.context = builder.context;
    }

    public static final class CacheBuilder {
        private Context context;
        public static ChangeQuickRedirect changeQuickRedirect;

        public CacheBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * Each build makes a separate FileCache. Caches built from the same Context work on the
         * same folder.
         */
        public FileCache build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13335, new Class[0], FileCache.class)) {
                return (FileCache) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13335, new Class[0], FileCache.class);
            }
            return new FileCache(this);
        }
    }


    public String getCachePath() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13323, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13323, new Class[0], String.class);
        }
        // The path is the app cache directory, then the separator, then BUFFER_DIR. mkdir creates
        // only this last level and its result is ignored, so the path is returned even when
        // creation did not succeed.
        String cachePath = StringUtils2.buildString(context.getCacheDir().getAbsolutePath(), File.separator, BUFFER_DIR);
        File file = new File(cachePath);
        if (!file.exists()) {
            file.mkdir();
        }
        return cachePath;
    }

    public File getCacheDir() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13324, new Class[0], File.class)) {
            return (File) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13324, new Class[0], File.class);
        }
        // Same path and on-demand creation as getCachePath, but returns the File so that the
        // scanning methods can list it.
        String cachePath = StringUtils2.buildString(context.getCacheDir().getAbsolutePath(), File.separator, BUFFER_DIR);
        File file = new File(cachePath);
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }

    public void clearCache() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13325, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 13325, new Class[0], Void.TYPE);
            return;
        }
        // Deletes only plain files directly inside the folder. Subdirectories and their contents
        // are kept, and a failed delete is ignored.
        File[] listFiles = getCacheDir().listFiles();
        for (File file : listFiles) {
            if (file.exists() && !file.isDirectory()) {
                file.delete();
            }
        }
    }


    public void removeByKey(String key, int method) {
        if (PatchProxy.isSupport(new Object[]{key, new Integer(method)}, this, changeQuickRedirect, false, 13326, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{key, new Integer(method)}, this, changeQuickRedirect, false, 13326, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Matching here uses contains, so every file whose name holds the key anywhere is removed.
        // For example, a built key abc also removes a file named xabcd.
        String cacheKey = CacheKeyBuilder.buildKey(key, method);
        File[] listFiles = getCacheDir().listFiles();
        for (File file : listFiles) {
            if (file.exists()) {
                if (file.getName().contains(cacheKey)) {
                    file.delete();
                }
            }
        }
    }

    public void removeByRequest(String key, int method, Protocol2 protocol) {
        if (PatchProxy.isSupport(new Object[]{key, new Integer(method), protocol}, this, changeQuickRedirect, false, 13327, new Class[]{String.class, Integer.TYPE, Protocol2.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{key, new Integer(method), protocol}, this, changeQuickRedirect, false, 13327, new Class[]{String.class, Integer.TYPE, Protocol2.class}, Void.TYPE);
            return;
        }
        // Builds the protocol-aware key and tests names with StringUtils2.matches instead of
        // contains. Every matching file is deleted, not just the first.
        String cacheKey = CacheKeyBuilder.buildKey(key, method, protocol);
        File[] listFiles = getCacheDir().listFiles();
        for (File file : listFiles) {
            if (file.exists()) {
                String fileName = file.getName();
                if (StringUtils2.matches(fileName, cacheKey)) {
                    file.delete();
                }
            }
        }
    }

    public boolean hasCache(String key, int method, Protocol2 protocol) {
        if (PatchProxy.isSupport(new Object[]{key, new Integer(method), protocol}, this, changeQuickRedirect, false, 13328, new Class[]{String.class, Integer.TYPE, Protocol2.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{key, new Integer(method), protocol}, this, changeQuickRedirect, false, 13328, new Class[]{String.class, Integer.TYPE, Protocol2.class}, Boolean.TYPE);
        }
        // Stops at the first name that passes StringUtils2.matches, and returns false when the
        // folder is empty or nothing passes.
        String cacheKey = CacheKeyBuilder.buildKey(key, method, protocol);
        File[] listFiles = getCacheDir().listFiles();
        for (File file : listFiles) {
            if (file.exists() && StringUtils2.matches(file.getName(), cacheKey)) {
                return true;
            }
        }
        return false;
    }


    public File getCacheFile(String key, int method) {
        if (PatchProxy.isSupport(new Object[]{key, new Integer(method)}, this, changeQuickRedirect, false, 13329, new Class[]{String.class, Integer.TYPE}, File.class)) {
            return (File) PatchProxy.accessDispatch(new Object[]{key, new Integer(method)}, this, changeQuickRedirect, false, 13329, new Class[]{String.class, Integer.TYPE}, File.class);
        }
        // Returns the first file whose name contains the built key, or null if none does.
        // listFiles gives no fixed order, so when several names qualify, which one comes back is
        // not fixed.
        String cacheKey = CacheKeyBuilder.buildKey(key, method);
        File[] listFiles = getCacheDir().listFiles();
        for (File file : listFiles) {
            if (file.exists()) {
                if (file.getName().contains(cacheKey)) {
                    return file;
                }
            }
        }
        return null;
    }

    public File getCacheFileFor(String key, int method, Protocol2 protocol) {
        if (PatchProxy.isSupport(new Object[]{key, new Integer(method), protocol}, this, changeQuickRedirect, false, 13330, new Class[]{String.class, Integer.TYPE, Protocol2.class}, File.class)) {
            return (File) PatchProxy.accessDispatch(new Object[]{key, new Integer(method), protocol}, this, changeQuickRedirect, false, 13330, new Class[]{String.class, Integer.TYPE, Protocol2.class}, File.class);
        }
        // Uses the same protocol-aware key as hasCache but tests with contains rather than
        // StringUtils2.matches, so its result need not agree with hasCache for the same arguments.
        String cacheKey = CacheKeyBuilder.buildKey(key, method, protocol);
        File[] listFiles = getCacheDir().listFiles();
        for (File file : listFiles) {
            if (file.exists()) {
                if (file.getName().contains(cacheKey)) {
                    return file;
                }
            }
        }
        return null;
    }

    public long getLastModifiedFor(String key, int method, Protocol2 protocol) {
        if (PatchProxy.isSupport(new Object[]{key, new Integer(method), protocol}, this, changeQuickRedirect, false, 13331, new Class[]{String.class, Integer.TYPE, Protocol2.class}, Long.TYPE)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{key, new Integer(method), protocol}, this, changeQuickRedirect, false, 13331, new Class[]{String.class, Integer.TYPE, Protocol2.class}, Long.TYPE);
        }
        // Returns 0 when no file is found. File.lastModified also returns 0 when the time cannot
        // be read, so 0 means no usable time in either case.
        File file = getCacheFileFor(key, method, protocol);
        if (file != null && file.exists()) {
            return file.lastModified();
        }
        return 0;
    }

    public long getLastModified(String key, int method) {
        if (PatchProxy.isSupport(new Object[]{key, new Integer(method)}, this, changeQuickRedirect, false, 13332, new Class[]{String.class, Integer.TYPE}, Long.TYPE)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{key, new Integer(method)}, this, changeQuickRedirect, false, 13332, new Class[]{String.class, Integer.TYPE}, Long.TYPE);
        }
        // Same as getLastModifiedFor, but locates the file with the key built without a protocol.
        File file = getCacheFile(key, method);
        if (file != null && file.exists()) {
            return file.lastModified();
        }
        return 0;
    }


    /**
     * 缓存对象,实现 Serializable
     */
    public void saveObject(String fileName, Object obj) {
        if (PatchProxy.isSupport(new Object[]{fileName, obj}, this, changeQuickRedirect, false, 13333, new Class[]{String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{fileName, obj}, this, changeQuickRedirect, false, 13333, new Class[]{String.class, Object.class}, Void.TYPE);
            return;
        }
        // fileName is appended to the folder path unchanged. Any existing file of that name is
        // deleted before writing, so a failed write leaves no old copy behind.
        String filePath = StringUtils2.buildString(getCachePath(), File.separator, fileName);
        File f = new File(filePath);
        if (f.exists()) {
            f.delete();
        }
        FileOutputStream fileOutputStream = null;
        try {
            // Any failure, including an obj that is not Serializable, is only printed, and the
            // caller gets no result or signal.
            fileOutputStream = new FileOutputStream(f);
            ObjectOutputStream os = new ObjectOutputStream(fileOutputStream);
            os.writeObject(obj);
            // Closing the ObjectOutputStream also closes fileOutputStream. The close in finally
            // then runs on an already closed stream, which FileOutputStream permits, and it covers
            // the case where an exception came before os existed.
            os.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


    }

    /**
     * 获取缓存对象
     */
    public Object loadObject(String fileName) {
        if (PatchProxy.isSupport(new Object[]{fileName}, this, changeQuickRedirect, false, 13334, new Class[]{String.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{fileName}, this, changeQuickRedirect, false, 13334, new Class[]{String.class}, Object.class);
        }
        // Returns null both when the file is missing and when reading or deserializing fails, so a
        // null result does not tell these cases apart.
        String filePath = StringUtils2.buildString(getCachePath(), File.separator, fileName);
        Object out = new Object();
        File file = null;
        FileInputStream fis = null;
        try {
            file = new File(filePath);
            if (file == null || !file.exists()) {
                return null;
            }
            fis = new FileInputStream(file);
            ObjectInputStream is = new ObjectInputStream(fis);
            // Reads a single object, which matches the one object saveObject writes. An unknown
            // class or a corrupt stream goes to the catch below.
            Object obj = is.readObject();
            // a stored null yields a placeholder object instead of null
            if (obj == null) {
                return out;
            }
            return obj;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}

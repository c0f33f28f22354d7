package com.oblatia.sdk.core;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.zip.GZIPInputStream;

/**
 * 文件读写工具
 */
public class FileUtils {

    private static final String TAG = "FileUtils";
    private static final String DEFAULT_CHARSET = "UTF-8";

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.delete();
    }

    /**
     * 删除目录及其下所有文件
     */
    public static boolean deleteDirectory(String path) {
        return path != null && deleteRecursively(new File(path));
    }

    private static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    /**
     * 建目录（含父目录），失败返回 null
     */
    public static File createDirectory(String path) {
        if (path == null) {
            return null;
        }
        File dir = new File(path);
        if (dir.isDirectory() || dir.mkdirs()) {
            return dir;
        }
        return null;
    }

    public static File createDir(String path) {
        return createDirectory(path);
    }

    /**
     * 建文件（必要时建父目录），已存在时直接返回，失败返回 null
     */
    public static File createFile(String path) {
        if (path == null) {
            return null;
        }
        return createFile(new File(path));
    }

    public static File createFile(String dir, String fileName) {
        if (dir == null || fileName == null) {
            return null;
        }
        return createFile(new File(dir, fileName));
    }

    private static File createFile(File file) {
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            if (file.exists() || file.createNewFile()) {
                return file;
            }
        } catch (IOException e) {
            Logger.warn(TAG, "createFile fail: " + file + " " + e.getMessage());
        }
        return null;
    }

    /**
     * 路径最后一个分隔符之后的部分
     */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        int index = path.lastIndexOf('/');
        if (index < 0) {
            index = path.lastIndexOf(File.separatorChar);
        }
        return index < 0 ? path : path.substring(index + 1);
    }

    public static boolean copyFile(File src, File dest) throws IOException {
        if (src == null || dest == null || !src.exists()) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            copy(in, out);
            return true;
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * 解压 gzip 文件 src 到 dest，返回 dest，失败返回 null
     */
    public static File unGzipFile(File src, File dest) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            in = new GZIPInputStream(in);
            out = new FileOutputStream(dest);
            copy(in, out);
            return dest;
        } catch (IOException e) {
            Logger.warn(TAG, "unGzipFile fail: " + e.getMessage());
            return null;
        } finally {
            close(in);
            close(out);
        }
    }

    public static String readFile(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return readString(in);
        } catch (IOException e) {
            Logger.warn(TAG, "readFile fail: " + e.getMessage());
            return null;
        } finally {
            close(in);
        }
    }

    public static String readFile(String path) {
        return path == null ? null : readFile(new File(path));
    }

    /**
     * 读应用私有目录下的文件，不存在时再读 assets 下同名文件
     */
    public static String readFile(Context context, String fileName) {
        if (context == null || fileName == null) {
            return null;
        }
        File file = new File(context.getFilesDir(), fileName);
        if (file.exists()) {
            return readFile(file);
        }
        return readAssetFile(context, fileName);
    }

    public static String readAssetFile(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            return readString(in);
        } catch (IOException e) {
            Logger.warn(TAG, "readAssetFile fail: " + fileName + " " + e.getMessage());
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * 写文本文件，charset 为空时用 UTF-8
     */
    public static boolean writeFile(String path, String content, String charset) {
        if (path == null || content == null) {
            return false;
        }
        File file = createFile(path);
        if (file == null) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(content.getBytes(StringUtils2.isEmpty(charset) ? DEFAULT_CHARSET : charset));
            out.flush();
            return true;
        } catch (IOException e) {
            Logger.warn(TAG, "writeFile fail: " + e.getMessage());
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * 序列化对象到应用私有文件 fileName
     */
    public static boolean saveObject(Context context, Object obj, String fileName) {
        if (context == null || fileName == null) {
            return false;
        }
        if (obj != null && !(obj instanceof Serializable)) {
            Logger.warn(TAG, "saveObject: not serializable " + obj.getClass().getName());
            return false;
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(context.openFileOutput(fileName, Context.MODE_PRIVATE));
            out.writeObject(obj);
            out.flush();
            return true;
        } catch (Exception e) {
            Logger.warn(TAG, "saveObject fail: " + e.getMessage());
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * 读 saveObject 存下的对象，不存在或失败时返回 null
     */
    public static Object readObject(Context context, String fileName) {
        if (context == null || fileName == null) {
            return null;
        }
        File file = context.getFileStreamPath(fileName);
        if (file == null || !file.exists()) {
            return null;
        }
        InputStream fileIn = null;
        ObjectInputStream in = null;
        try {
            fileIn = context.openFileInput(fileName);
            in = new ObjectInputStream(fileIn);
            return in.readObject();
        } catch (Exception e) {
            Logger.warn(TAG, "readObject fail: " + e.getMessage());
            return null;
        } finally {
            close(in);
            close(fileIn);
        }
    }

    public static Object loadObject(Context context, String fileName) {
        return readObject(context, fileName);
    }

    private static String readString(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        copy(in, bos);
        return bos.toString(DEFAULT_CHARSET);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        out.flush();
    }

    private static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}

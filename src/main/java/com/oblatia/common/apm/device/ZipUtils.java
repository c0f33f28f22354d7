/*
 * Packs files and directory trees into zip archives, and extracts or lists archives, using
 * java.util.zip. zipFiles and zipFilesWithComment open one ZipOutputStream and pass each top-level
 * file to addToZip, which recurses into directories and joins entry paths with File.separator.
 * unzip and unzipFiltered walk a ZipFile's entries and check each resolved path with
 * ensureInsideDir before creating anything, then copy the bytes out. listEntryNames reads names
 * through getEntries and getEntryName. Every method except ensureInsideDir first calls
 * PatchProxy.proxy with changeQuickRedirect, and when the result reports isSupported it returns
 * that result without running its own body.
 */
package com.oblatia.common.apm.device;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * 利用java.util.zip包压缩、解压文件<BR>
 * 本工具类提供的压缩方法使用递归，可以处理多层文件夹嵌套的情况<BR>
 * 对于中文乱码问题已经作了处理<BR>
 */
public class ZipUtils {
    /**
     * Static handle passed to every PatchProxy.proxy call in this class; nothing in this class
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One mebibyte (1024 * 1024 bytes), used both as the buffered-stream size and as the size of
     * each copy buffer allocated per file or entry.
     */
    private static final int BUFFER_SIZE = 1024 * 1024;

    /**
     * 压缩文件或文件夹
     *
     * @param files      待压缩的文件列表
     * @param outputFile 输出的压缩文件
     * @throws IOException
     */
    public static void zipFiles(Collection<File> files, File outputFile)
            throws IOException {
        if (PatchProxy.proxy(new Object[]{files, outputFile}, null, changeQuickRedirect, true, 7564, new Class[]{Collection.class, File.class}, Void.TYPE).isSupported) {
            return;
        }
        // The stream is opened before the loop, so the output file is created or truncated even
        // for an empty collection, which gives an archive with no entries. Top-level files get an
        // empty parent path, so they sit at the archive root.
        ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(outputFile), BUFFER_SIZE));
        try {
            Iterator iterator = files.iterator();
            while (iterator.hasNext()) {
                File file = (File) iterator.next();
                addToZip(file, zos, "");
            }
        } finally {
            // Runs even when addToZip throws, so the stream is closed, but a partially written
            // archive is left on disk.
            zos.close();
        }
    }

    /**
     * 压缩文件或文件夹（可自定义comment）
     *
     * @param files      待压缩的文件列表
     * @param outputFile 输出的压缩文件
     * @param comment    压缩文件的注释
     * @throws IOException
     */
    public static void zipFilesWithComment(Collection<File> files,
                                           File outputFile, String comment) throws IOException {
        if (PatchProxy.proxy(new Object[]{files, outputFile, comment}, null, changeQuickRedirect, true, 7565, new Class[]{Collection.class, File.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(
                new FileOutputStream(outputFile), BUFFER_SIZE));
        try {
            Iterator iterator = files.iterator();
            while (iterator.hasNext()) {
                File file = (File) iterator.next();
                addToZip(file, zos, "");
            }
            // Set after all entries but before close, because ZipOutputStream writes the archive
            // comment into the end record when the stream finishes.
            zos.setComment(comment);
        } finally {
            zos.close();
        }
    }

    /**
     * 解压指定zip文件
     *
     * @param zipfile     待解压的zip文件
     * @param unzipfolder 解压到unzipfolder文件夹中
     * @throws ZipException
     * @throws IOException
     */
    public static void unzip(File zipfile, String unzipfolder)
            throws ZipException, IOException {
        if (PatchProxy.proxy(new Object[]{zipfile, unzipfolder}, null, changeQuickRedirect, true, 7566, new Class[]{File.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        File unzipfile = new File(unzipfolder);
        if (!unzipfile.exists()) {
            unzipfile.mkdirs();
        }
        // The base directory is built from unzipfolder as each entry path is, so both sides of the
        // containment check are built the same way.
        File baseDir = new File(unzipfolder + File.separator);
        ZipFile zf = new ZipFile(zipfile);
        try {
            for (Enumeration entries = zf.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                // Opened before the path check so that the inner finally closes it on every path,
                // including when ensureInsideDir throws and when a directory entry hits continue.
                InputStream in = zf.getInputStream(entry);
                try {
                    String outputFilePath = unzipfolder + File.separator
                            + entry.getName();
                    // Names are used as the zip reader decodes them (UTF-8), so non-Latin names keep
                    // their characters.
                    File outputFile = new File(outputFilePath);
                    // Runs before any directory or file is created. With base /data/out, an entry
                    // named ../x resolves to /data/x, throws ZipException and aborts the whole
                    // extraction; entries already written stay in place.
                    ensureInsideDir(baseDir, outputFile);
                    // Directory entries only create the directory; no bytes are copied for them.
                    if (entry.isDirectory()) {
                        outputFile.mkdirs();
                        continue;
                    }
                    // Parents are created here as well, because an archive may list a file before
                    // its directory entry or without one.
                    if (!outputFile.exists()) { //判断文件不存在的话，就创建该文件所在文件夹的目录
                        File parentFile = outputFile.getParentFile();
                        if (!parentFile.exists()) {
                            parentFile.mkdirs();
                        }
                        outputFile.createNewFile();
                    }
                    // FileOutputStream truncates an existing file, so a repeated entry name, or
                    // one matching a file already on disk, overwrites it.
                    OutputStream out = new FileOutputStream(outputFile);
                    try {
                        byte[] buf = new byte[BUFFER_SIZE];
                        int len;
                        while ((len = in.read(buf)) > 0) {
                            out.write(buf, 0, len);
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
            }
        } finally {
            zf.close();
        }
    }

    /**
     * 解压指定zip文件中名字包含filter的文件
     *
     * @param zipfile     待解压的zip文件
     * @param unzipfolder 解压到unzipfolder文件夹中
     * @param filter      文件名需包含的字符串
     * @return 解压出的文件列表
     * @throws ZipException
     * @throws IOException
     */
    public static ArrayList<File> unzipFiltered(File zipfile,
                                                String unzipfolder, String filter) throws ZipException,
            IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{zipfile, unzipfolder, filter}, null, changeQuickRedirect, true, 7567, new Class[]{File.class, String.class, String.class}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList<File>) proxyResult.result;
        }
        ArrayList<File> result = new ArrayList<File>();
        File unzipfile = new File(unzipfolder);
        if (!unzipfile.exists()) {
            unzipfile.mkdir();
        }
        File baseDir = new File(unzipfolder + File.separator);
        ZipFile zf = new ZipFile(zipfile);
        try {
            for (Enumeration entries = zf.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                // Substring match on the full entry name, directory prefix included: filter "log"
                // keeps both logs/a.txt and app.log. A null filter throws NullPointerException
                // from contains.
                if (!entry.getName().contains(filter)) {
                    continue;
                }
                InputStream in = zf.getInputStream(entry);
                try {
                    String outputFilePath = unzipfolder + File.separator
                            + entry.getName();
                    File outputFile = new File(outputFilePath);
                    // Same containment check as in unzip, applied only to entries that passed the
                    // filter.
                    ensureInsideDir(baseDir, outputFile);
                    if (entry.isDirectory()) {
                        outputFile.mkdirs();
                        continue;
                    }
                    if (!outputFile.exists()) {
                        File parentFile = outputFile.getParentFile();
                        if (!parentFile.exists()) {
                            parentFile.mkdirs();
                        }
                        outputFile.createNewFile();
                    }
                    OutputStream out = new FileOutputStream(outputFile);
                    try {
                        byte[] buf = new byte[BUFFER_SIZE];
                        int len;
                        while ((len = in.read(buf)) > 0) {
                            out.write(buf, 0, len);
                        }
                    } finally {
                        out.close();
                    }
                    // Only files actually written reach the result, in enumeration order; matching
                    // directory entries are created but skipped by the continue above.
                    result.add(outputFile);
                } finally {
                    in.close();
                }
            }
        } finally {
            zf.close();
        }
        return result;
    }

    /**
     * Both paths are canonicalized, which resolves .. segments and symbolic links, so the
     * comparison is made on real locations.
     */
    private static void ensureInsideDir(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        // The trailing separator keeps sibling prefixes out: with base /data/out, /data/outer/x
        // does not start with /data/out/ and is rejected. An entry that resolves to the base
        // itself is rejected too.
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        if (!target.getCanonicalPath().startsWith(basePath)) {
            throw new ZipException("Entry is outside of the target dir: " + target.getPath());
        }
    }

    /**
     * 返回zip文件中的全部文件名字
     *
     * @throws ZipException
     * @throws IOException
     */
    public static ArrayList<String> listEntryNames(File zipfile)
            throws ZipException, IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{zipfile}, null, changeQuickRedirect, true, 7568, new Class[]{File.class}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList<String>) proxyResult.result;
        }
        ArrayList<String> names = new ArrayList<String>();
        // Names come through getEntries and getEntryName, so a redirect on either also changes
        // this list. Directory entries are included along with files.
        Enumeration it = getEntries(zipfile);
        while (it.hasMoreElements()) {
            ZipEntry zipEntry = (ZipEntry) it.nextElement();
            names.add(getEntryName(zipEntry));
        }
        return names;
    }

    /**
     * 返回zip文件中的全部文件
     *
     * @throws ZipException
     * @throws IOException
     */
    public static Enumeration getEntries(File zipfile) throws ZipException,
            IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{zipfile}, null, changeQuickRedirect, true, 7569, new Class[]{File.class}, Enumeration.class);
        if (proxyResult.isSupported) {
            return (Enumeration) proxyResult.result;
        }
        // A missing or unreadable archive throws from the ZipFile constructor before any
        // enumeration is returned.
        return new ZipFile(zipfile).entries();
    }

    /**
     * 获取zip文件中的zip entry对应的注释
     *
     * @throws UnsupportedEncodingException
     */
    public static String getEntryComment(ZipEntry entry)
            throws UnsupportedEncodingException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entry}, null, changeQuickRedirect, true, 7570, new Class[]{ZipEntry.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // An entry with no comment returns null from getComment, so null is returned for it.
        String comment = entry.getComment();
        if (comment == null) {
            return null;
        }
        return comment;
    }

    /**
     * 获取zip文件中的zip entry对应的文件名
     *
     * @throws UnsupportedEncodingException
     */
    public static String getEntryName(ZipEntry entry)
            throws UnsupportedEncodingException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entry}, null, changeQuickRedirect, true, 7571, new Class[]{ZipEntry.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns the stored name unchanged, with any directory prefix kept, and for directory
        // entries the trailing slash that isDirectory depends on.
        return entry.getName();
    }

    /**
     * 递归压缩文件夹
     *
     * @param file 当前递归压缩的文件或目录对象
     * @param zos  压缩文件存储对象
     * @param path 当前文件在压缩包中的父路径
     * @throws FileNotFoundException
     * @throws IOException
     */
    private static void addToZip(File file, ZipOutputStream zos, String path)
            throws FileNotFoundException, IOException {
        if (PatchProxy.proxy(new Object[]{file, zos, path}, null, changeQuickRedirect, true, 7572, new Class[]{File.class, ZipOutputStream.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // With path "" the name is just file.getName(), for example a.txt. With path "logs" it
        // becomes logs, then File.separator, then x.log. A whitespace-only path also counts as
        // empty.
        String entryName = path + (path.trim().length() == 0 ? "" : File.separator) + file.getName();
        if (!file.isDirectory()) {
            byte[] buf = new byte[BUFFER_SIZE];
            int len;
            BufferedInputStream in = new BufferedInputStream(
                    new FileInputStream(file), BUFFER_SIZE);
            try {
                // The entry header is written only after the input file has opened, so a missing
                // file throws FileNotFoundException before anything for it reaches the archive.
                zos.putNextEntry(new ZipEntry(entryName));
                while ((len = in.read(buf)) != -1) {
                    zos.write(buf, 0, len);
                }
            } finally {
                in.close();
            }
            zos.flush();
            zos.closeEntry();
        } else {
            // Directories get no entry of their own, only their children, so an empty directory
            // leaves nothing in the archive. The directory's entryName becomes the parent path of
            // its children.
            File[] files = file.listFiles();
            for (File tempFile : files) {
                addToZip(tempFile, zos, entryName);
            }
        }
    }
}

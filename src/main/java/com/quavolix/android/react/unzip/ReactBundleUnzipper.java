package com.quavolix.android.react.unzip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import de.greenrobot.event.EventBus;

/**
 * 在后台线程解压 bundle 压缩包，完成后发出 BundleUnzipEvent
 */
public class ReactBundleUnzipper {
    private static ReactBundleUnzipper instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized ReactBundleUnzipper getInstance() {
        if (instance == null) {
            instance = new ReactBundleUnzipper();
        }
        return instance;
    }

    /**
     * @param source  bundle 来源地址（事件中原样带回）
     * @param zipFile 压缩包
     * @param toDir   解压目录
     */
    public void unzip(final String source, final File zipFile, final String toDir) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean success = unzipNow(zipFile, toDir);
                EventBus.getDefault().post(new BundleUnzipEvent(source, success));
            }
        });
    }

    private boolean unzipNow(File zipFile, String toDir) {
        if (zipFile == null || !zipFile.exists()) {
            return false;
        }
        ZipFile zip = null;
        try {
            File target = new File(toDir);
            String targetPath = target.getCanonicalPath() + File.separator;
            zip = new ZipFile(zipFile);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(target, entry.getName());
                if (!out.getCanonicalPath().startsWith(targetPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                InputStream in = zip.getInputStream(entry);
                try {
                    OutputStream os = new FileOutputStream(out);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            os.write(buffer, 0, n);
                        }
                    } finally {
                        os.close();
                    }
                } finally {
                    in.close();
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}

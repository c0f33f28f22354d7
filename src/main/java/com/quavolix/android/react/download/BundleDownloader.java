/*
 * Builds the on-disk location for a bundle fetched from a URL and starts that download through the
 * shared DownloadManager, with the application from ReactManager as context. getBundleFile
 * supplies the path that downloadBundle then uses as the download target directory.
 */
package com.quavolix.android.react.download;

import com.quavolix.android.react.ReactManager;
import com.quavolix.android.react.utils.CacheKeyUtils;
import com.oblatia.framework.download.DownloadConfig;
import com.oblatia.framework.download.DownloadManager;
import com.oblatia.framework.ui.base.VelmefenController;
import com.oblatia.sdk.core.StringUtils2;

import java.io.File;

/**
 * 下载RN的包.
 */
public class BundleDownloader extends VelmefenController {
    private final String reactDirName = "/quavolix_react/";
    public BundleDownloader(){

    }
    /**
     * The file is filePath + "/quavolix_react/" + the cache key of the URL. Nothing is created on
     * disk here.
     */
    public File getBundleFile(String filePath, String url) throws Exception {
        String fullFilePath = StringUtils2.concat(filePath, reactDirName, CacheKeyUtils.getCacheKey(url));
        return new File(fullFilePath);
    }

    public void downloadBundle(String filePath, String url) throws Exception {
        DownloadConfig config = new DownloadConfig();
        config.isBrocastProgress = true;
        // The full bundle path, cache key included, becomes the download directory, and mkdirs
        // below creates that whole path as directories.
        config.dirPath = getBundleFile(filePath, url).getAbsolutePath();
        File outputFile = new File(config.dirPath);
        // 目录不存在时创建
        if (!outputFile.exists()) {
            try {
                // The result of mkdirs and any exception are ignored, so the download is started
                // even if the directory could not be created.
                outputFile.mkdirs();
            } catch (Exception e) {
            }
        }
        config.url = url;
        DownloadManager.getInstance().start(ReactManager.getInstance().getApplication(), config);
    }
}

/*
 * Persists exposure lines to one text file per file key in an app_eco_exposure folder beside the
 * app's files directory, and replays stored files through ExposureCollector for upload. Callers
 * set the file key first, because writing and loadPending do nothing without it. writeRecords
 * appends a line and, when it creates the file, writes a caller-supplied page line first.
 * loadPending replays only this cache's file on an IO task, while loadAllCaches replays every file
 * in the folder when the network is available. A replayed file is deleted after reading.
 */
package com.oblatia.ecobase.statistics.exposure;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.oblatia.ecobase.statistics.EcoStatisticsManager;
import com.oblatia.ecobase.statistics.ExposureUploadCallback;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.sdk.common.taskold.TaskDispatcher;
import com.oblatia.sdk.core.NetworkUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.TreeMap;

/**
 * 曝光埋点缓存管理，负责曝光记录的本地文件读写
 */
public class ExposureCache {

    public static final String EXPOSURE_DIR = "/app_eco_exposure";
    /**
     * 文件行分割符号
     */
    public static final String LINE_SEPARATOR = "\n";
    /**
     * 键值对分割符号
     */
    public static final String KEY_VALUE_SEPARATOR = "=";
    /**
     * 标记曝光数据已经加载完, 不是保存在曝光文件中的
     * 这个字段只在读取曝光文件分发回调给统计的时候会被使用
     */
    public static final String END_MARKER = "end";
    String TAG = getClass().getSimpleName();
    /**
     * Set after loadPending reads this cache's file, and cleared by the next write.
     */
    private boolean loaded;
    /**
     * Records whether the cache file existed before the current write, which decides if the page
     * line is written; loadPending resets it.
     */
    private boolean fileExisted;
    Context context;
    private String fileKey;
    private String pageInfo;
    static Gson gson;


    public ExposureCache(Context context) {
        this.context = context;
    }

    public boolean isLoaded() {
        return loaded;
    }

    private void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isFileExisted() {
        return fileExisted;
    }

    private void setFileExisted(boolean fileExisted) {
        this.fileExisted = fileExisted;
    }

    public String getPageInfo() {
        return pageInfo;
    }

    public void initPageInfo(TreeMap<String, String> currentPageParams) {
        if (currentPageParams == null){
            return;
        }
        // URL parameters for page_path are merged into the caller's map, overriding keys it
        // already had, and the result becomes the page line.
        String pagePath = currentPageParams.get("page_path");
        Map<String, String> urlParams = EcoStatisticsManager.getInstance().getUrlParams(pagePath);
        currentPageParams.putAll(urlParams);
        pageInfo = buildPageParam(currentPageParams);
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String pageKey, String tag) {
        // Page key and tag are concatenated with nothing between them. For example, "home" and
        // "_a" give the key "home_a" and the file "home_a.txt".
        this.fileKey = pageKey + tag;
    }

    public Context getContext(){
        if (context == null) {
            context = ApplicationHolder.getContext();
        }
        return context;
    }

    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * 存储根目录路径
     */
    private String getStorageRoot() {
        // The root is the parent of the files directory, so exposure files sit in a sibling folder
        // of files.
        return getContext().getFilesDir().getParent();
    }

    /**
     * 以行为单位写入文件
     */
    public void appendLine(String content) {
        if (TextUtils.isEmpty(getFileKey())) {
            return;
        }
        // An empty page argument means no page line is written, even when the file is new.
        writeRecords("", content);
    }

    public void writeRecords(String page, String content){
        // Any write clears the loaded flag, even when no file key is set and nothing is written.
        if (isLoaded()) {
            setLoaded(false);
        }
        if (TextUtils.isEmpty(getFileKey())) {
            return;
        }
        try {
            File file = getCacheFile(getFileKey());
            setFileExisted(file.exists());
            // Opened in append mode, so lines accumulate across writes until the file is read and
            // deleted.
            FileOutputStream fileOutputStream = new FileOutputStream(file, true);
            try {
                if (!isFileExisted() && !TextUtils.isEmpty(page)){
                    // 如果首次创建文件, 第一行写入页面数据
                    fileOutputStream.write((page + LINE_SEPARATOR).getBytes());
                }
                fileOutputStream.write((content + LINE_SEPARATOR).getBytes());
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void loadPending() {
        Context context = ApplicationHolder.getContext();
        if (TextUtils.isEmpty(getFileKey())) {
            return;
        }
        TaskDispatcher.addOtherIoTask(context, false, "", new TaskDispatcher.TaskCallback() {
            @Override
            public Object onExcute() {
                // This runs on a TaskDispatcher IO task. initPageInfo(null) returns at once, so
                // pageInfo keeps its previous value.
                readRecords(getFileKey(), new ExposureCollector());
                setLoaded(true);
                initPageInfo(null);
                setFileExisted(false);
                return null;
            }

            @Override
            public void onFinish(Object result) {
            }
        });
    }


    private void readRecords(String fileKey, ExposureUploadCallback uploadCallback) {
        File file = getCacheFile(fileKey);
        if (!file.exists()) {
            return;
        }
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line = new String();
            try {
                // Every line, the page line included, goes to the callback with isFinished false.
                // The END_MARKER call that follows tells the collector to upload what it gathered.
                while ((line = bufferedReader.readLine()) != null) {
                    if (uploadCallback != null) {
                        uploadCallback.onUploadFinished(line, false);
                    }
                }
                bufferedReader.close();
                if (uploadCallback != null) {
                    uploadCallback.onUploadFinished(END_MARKER, true);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The file is deleted in finally, even after a read error, so its lines are not
                // replayed again.
                file.delete();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载本地文件曝光并发送给统计的方法
     */
    public void loadAllCaches() {
        Context context = ApplicationHolder.getContext();
        if (!NetworkUtil.isNetworkAvailable(context)) {
            return;
        }
        TaskDispatcher.addOtherIoTask(context, false, "", new TaskDispatcher.TaskCallback() {
            @Override
            public Object onExcute() {
                File f = new File(getStorageRoot() + EXPOSURE_DIR);
                if (!f.exists()) {
                    return null;
                }
                File[] list = f.listFiles();
                for (int i = 0; i < list.length; i++) {
                    // Files are listed by name, which already ends in "txt", so getCacheFile maps
                    // each name back to the same file without adding a suffix.
                    readRecords(list[i].getName(), new ExposureCollector());
                }
                return null;
            }

            @Override
            public void onFinish(Object result) {
            }
        });
    }

    public File getCacheFile(String fileKey) {
        // A key already ending in "txt" is used as is; any other key gets ".txt" appended. The
        // folder is created on demand.
        if (!fileKey.endsWith("txt")) {
            fileKey = fileKey + ".txt";
        }
        File f = new File(getStorageRoot() + EXPOSURE_DIR);
        if (!f.exists()) {
            f.mkdirs();
        }
        return new File(f + "/" + fileKey);
    }

    /**
     * For example, {page_path=x} gives page={"page_path":"x"}. The collector splits each line at
     * its first "=", so keys and values may contain "=".
     */
    public static String buildPageParam(Map<String, String> pageInfo){
        JsonObject pageParams = new JsonObject();
        for (Map.Entry<String, String> item : pageInfo.entrySet()) {
            pageParams.addProperty(item.getKey(), item.getValue());
        }
        return "page" + KEY_VALUE_SEPARATOR + pageParams.toString();
    }

}

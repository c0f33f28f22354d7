package com.oblatia.framework.download;

import java.io.File;
import java.io.Serializable;

/**
 * One download: what to fetch and where, how to show it (notification, progress broadcasts) and
 * its progress and result file. Sent whole with each status broadcast.
 */
public class DownloadConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    public String url;
    /**
     * IP to connect to instead of resolving the url's host; null for none.
     */
    public String ip;
    public String dirPath;
    public boolean isForceReDownload;
    public boolean isShowNotificationProgress;
    public boolean isBrocastProgress;
    public boolean installApkAfterDownload;
    public String notify_title;
    public int notify_id;
    public int progress;
    public File file;
    public long brocastSendTime;
    /**
     * The caller's data (a DownloadExtra for web page downloads).
     */
    public Object object;
    /**
     * The caller's extra text (the page's dilution uri).
     */
    public String mExtra;
}

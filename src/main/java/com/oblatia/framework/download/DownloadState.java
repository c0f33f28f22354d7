package com.oblatia.framework.download;

/**
 * The last known state of a download task.
 */
public class DownloadState {
    public DownloadConfig config;
    public DownloadStatus status;
}

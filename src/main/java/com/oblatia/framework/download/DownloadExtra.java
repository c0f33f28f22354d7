package com.oblatia.framework.download;

import java.io.Serializable;

/**
 * What a web page download belongs to: the page url it started from, its kind (1: with a progress
 * bar) and whether it is still the page's newest download.
 */
public class DownloadExtra implements Serializable {
    private static final long serialVersionUID = 1L;

    public int type;
    public String originUrl;
    public boolean isLastApk;
}

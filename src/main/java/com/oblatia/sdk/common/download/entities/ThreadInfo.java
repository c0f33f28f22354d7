package com.oblatia.sdk.common.download.entities;

import java.io.File;

/**
 * The part of a download that one thread fetches: bytes start..end, under the thread's id.
 */
public class ThreadInfo extends DLInfo {
    public int start;
    public int end;
    public String id;

    public ThreadInfo(File dlLocalFile, String baseUrl, String realUrl, int start, int end, String id, String ip) {
        super(dlLocalFile, baseUrl, realUrl);
        this.start = start;
        this.end = end;
        this.id = id;
        this.ip = ip;
    }
}

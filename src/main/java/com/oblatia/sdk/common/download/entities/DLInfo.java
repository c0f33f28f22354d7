package com.oblatia.sdk.common.download.entities;

import java.io.File;
import java.io.Serializable;

/**
 * One download record: the local file, the url it is known by (base_url), the url it is fetched
 * from (real_url) and the ip that replaces the host when set.
 */
public class DLInfo implements Serializable {
    public File dlLocalFile;
    public String baseUrl;
    public String realUrl;
    public String ip;

    public DLInfo(File dlLocalFile, String baseUrl, String realUrl) {
        this.dlLocalFile = dlLocalFile;
        this.baseUrl = baseUrl;
        this.realUrl = realUrl;
    }
}

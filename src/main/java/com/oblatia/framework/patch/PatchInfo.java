/*
 * Carries one patch's download URL, id and version, which PatchValidStore checks to decide whether
 * a download is needed.
 */
package com.oblatia.framework.patch;

import com.oblatia.sdk.core.Logger;

/**
 * 补丁信息类
 */
public class PatchInfo {
    public String url;
    public String id;
    public String version;

    @Deprecated
    public PatchInfo(String version, String url, String id) {
        Logger.error("Patch", "no patch version!!!");
        this.url = url;
        this.id = id;
    }

    /**
     * The first argument is not stored; version takes currentVersion.
     */
    public PatchInfo(String version, String currentVersion, String url, String id) {
        this.url = url;
        this.id = id;
        this.version = currentVersion;
    }
}

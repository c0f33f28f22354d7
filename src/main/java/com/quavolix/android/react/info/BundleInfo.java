/*
 * Plain data record that describes one bundle: name, asset path, version, source, download and
 * local addresses, checksum, extra parameters, description, and enabled and forced flags. Every
 * field is public and has a matching getter and setter, so both routes read and write the same
 * state; no method checks or derives anything.
 */
package com.quavolix.android.react.info;

public class BundleInfo {


    public String bundleName;// bundle名

    public String assetPath;// asset name

    /**
     * A new instance counts as enabled and active until setEnabled(false) is called.
     */
    public boolean enabled = true;// 状态

    /**
     * Defaults to 0 until set.
     */
    public int version;// bundle 版本

    public String sourceUrl;// 下载包的原地址

    public String localPath;// 包的本地地址

    public String checksum;// 包签名

    public String filePath;// asset的bundle包路径

    public String extra;// 额外的参数

    public String description;// 描述

    /**
     * Kept apart from sourceUrl; the two are set and read independently.
     */
    public String downloadUrl;
    //是否要强制下载
    public boolean forced;

    public String getBundleName() {
        return bundleName;
    }

    public void setBundleName(String bundleName) {
        this.bundleName = bundleName;
    }

    public String getAssetPath() {
        return assetPath;
    }

    public void setAssetPath(String assetPath) {
        this.assetPath = assetPath;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setDownloadUrl(String downlaodUrl) {
        this.downloadUrl = downlaodUrl;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Returns the same flag as isEnabled, so the two always agree and both change through
     * setEnabled.
     */
    public boolean isActive() {
        return this.enabled;
    }

    public boolean isForced() {
        return forced;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

}

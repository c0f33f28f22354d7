package com.oblatia.framework.share.data;

import java.io.Serializable;

/**
 * What to share: title, text, link, the picture (shareMediaInfo), the source to name, the WeChat
 * mini program, and where the share comes from (location, page url) for the statistics.
 */
public class BaseShareInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String content;
    private String url;
    private String topTitle;
    private String from;
    private boolean patchTextFrom;
    private boolean directShare;
    private String miniProgramPath;
    private String miniProgramId;
    private String location;
    private String uri;
    private String currentUrl;
    private boolean showDynamic;
    private int shareMediaType;
    private String ptk;
    private Serializable shareMediaInfo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTopTitle() {
        return topTitle;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public boolean isPatchTextFrom() {
        return patchTextFrom;
    }

    public void setPatchTextFrom(boolean patchTextFrom) {
        this.patchTextFrom = patchTextFrom;
    }

    public boolean isDirectShare() {
        return directShare;
    }

    public void setDirectShare(boolean directShare) {
        this.directShare = directShare;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public void setMiniProgramPath(String miniProgramPath) {
        this.miniProgramPath = miniProgramPath;
    }

    public String getMiniProgramId() {
        return miniProgramId;
    }

    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public boolean isShowDynamic() {
        return showDynamic;
    }

    public void setShowDynamic(boolean showDynamic) {
        this.showDynamic = showDynamic;
    }

    public int getShareMediaType() {
        return shareMediaType;
    }

    public void setShareMediaType(int shareMediaType) {
        this.shareMediaType = shareMediaType;
    }

    public String getPtk() {
        return ptk;
    }

    public void setPtk(String ptk) {
        this.ptk = ptk;
    }

    /**
     * The picture (a ShareImage) or other media of the share.
     */
    public Serializable getShareMediaInfo() {
        return shareMediaInfo;
    }

    public void setShareMediaInfo(Serializable shareMediaInfo) {
        this.shareMediaInfo = shareMediaInfo;
    }
}

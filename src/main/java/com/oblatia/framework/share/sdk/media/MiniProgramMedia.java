package com.oblatia.framework.share.sdk.media;

/**
 * A WeChat mini program to share: its id (user name) and the page path in it.
 */
public class MiniProgramMedia extends BaseMediaObject {
    private String userName;
    private String path;

    public MiniProgramMedia() {
    }

    public String getUserName() {
        return userName;
    }

    public void setMiniProgramId(String miniProgramId) {
        this.userName = miniProgramId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}

package com.quasalia.entity;

import java.io.Serializable;

/** One row of the privacy settings list. */
public class PrivacyEntity implements Serializable {
    private String privacyName;
    private String privacyDes;
    private String jumpUrl;
    private int status;
    private int type;

    public String getPrivacyName() {
        return privacyName;
    }

    public void setPrivacyName(String privacyName) {
        this.privacyName = privacyName;
    }

    public String getPrivacyDes() {
        return privacyDes;
    }

    public void setPrivacyDes(String privacyDes) {
        this.privacyDes = privacyDes;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

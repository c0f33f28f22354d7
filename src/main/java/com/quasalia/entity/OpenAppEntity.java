package com.quasalia.entity;

import java.io.Serializable;

/** A page's request to open a mall app. */
public class OpenAppEntity implements Serializable {
    private String link;
    private String userId;
    private String mallCode;
    private String yongjinRate;
    private String mallIcon;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMallCode() {
        return mallCode;
    }

    public void setMallCode(String mallCode) {
        this.mallCode = mallCode;
    }

    public String getYongjinRate() {
        return yongjinRate;
    }

    public void setYongjinRate(String yongjinRate) {
        this.yongjinRate = yongjinRate;
    }

    public String getMallIcon() {
        return mallIcon;
    }

    public void setMallIcon(String mallIcon) {
        this.mallIcon = mallIcon;
    }
}

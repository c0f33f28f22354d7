package com.quasalia.entity;

import java.io.Serializable;

/** Tells the previous page to refresh (sent to its JS). */
public class NeedRefreshPrePageData implements Serializable {
    private int rt;
    private String msg;
    private String url;

    public int getRt() {
        return rt;
    }

    public void setRt(int rt) {
        this.rt = rt;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

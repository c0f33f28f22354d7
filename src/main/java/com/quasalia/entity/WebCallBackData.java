package com.quasalia.entity;

import java.io.Serializable;

/** Generic reply to a page's JS callback. */
public class WebCallBackData implements Serializable {
    private int rt;
    private String msg;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

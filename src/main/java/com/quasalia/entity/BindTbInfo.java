package com.quasalia.entity;

import java.io.Serializable;

/** Result of binding Taobao, handed to a page's JS callback. */
public class BindTbInfo implements Serializable {
    private int rt;
    private String msg;
    private BindTbEntity data;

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

    public BindTbEntity getData() {
        return data;
    }

    public void setData(BindTbEntity data) {
        this.data = data;
    }
}

package com.quasalia.entity;

import java.io.Serializable;

/** Result handed back to a page's JS callback: rt, msg and an optional text. */
public class BaseH5Entity implements Serializable {
    private int rt;
    private String msg;
    private String text;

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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

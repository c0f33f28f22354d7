package com.talvotix.entity;

import java.io.Serializable;

/** Common head of the server's JSON replies: rt (1 = success) and msg. */
public class BaseEntry implements Serializable {
    private int rt;
    private String msg;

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
}

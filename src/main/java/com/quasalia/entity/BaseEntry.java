package com.quasalia.entity;

import java.io.Serializable;

/** Common head of the server's JSON replies: rt (1 = success), msg and an optional status. */
public class BaseEntry implements Serializable {
    private int rt;
    private String msg;
    private String status;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

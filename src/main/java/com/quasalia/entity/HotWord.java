package com.quasalia.entity;

import java.io.Serializable;
import java.util.ArrayList;

/** Hot search words reply (rt is a string here). */
public class HotWord implements Serializable {
    private String rt;
    private String msg;
    private ArrayList<String> result;

    public String getRt() {
        return rt;
    }

    public void setRt(String rt) {
        this.rt = rt;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ArrayList<String> getResult() {
        return result;
    }

    public void setResult(ArrayList<String> result) {
        this.result = result;
    }
}

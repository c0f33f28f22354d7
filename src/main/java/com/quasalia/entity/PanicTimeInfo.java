/*
 * Holds a timing response: a status code, a message, seconds left, the current time as text, a
 * key, a list of TimeEntity slots, a mode and a domain string. Fields are set and read through
 * plain accessors. toString builds a one-line summary of every field, first letting the Robust
 * PatchProxy substitute its own result when a redirect is installed in changeQuickRedirect.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class PanicTimeInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * rt : 0
     * msg : 最新时间
     * leftsecs : 113
     * now : 2016-08-05 14:22:55
     * key : <KEY>
     * datas : [{"begintime":"2014-12-30 20:00:00","endtime":"2016-08-05 16:00:00","webid":0},{"begintime":"2014-12-30 22:00:00","endtime":"2014-12-31 09:59:59","webid":0}]
     * mode : 0
     * cnddomain : xxx
     */

    private int rt;
    private String msg;
    /**
     * leftsecs is a plain int; nothing here keeps it in step with now, so both change only through
     * their setters.
     */
    private int leftsecs;
    private String now;
    private String key;
    /**
     * Declared as ArrayList rather than List, so setDatas accepts only ArrayList instances. The
     * getter returns the stored list itself, or null if it was never set.
     */
    private ArrayList<TimeEntity> datas;
    private int mode;
    private String cnddomain;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getCnddomain() {
        return cnddomain;
    }

    public void setCnddomain(String cnddomain) {
        this.cnddomain = cnddomain;
    }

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

    public int getLeftsecs() {
        return leftsecs;
    }

    public void setLeftsecs(int leftsecs) {
        this.leftsecs = leftsecs;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public ArrayList<TimeEntity> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<TimeEntity> datas) {
        this.datas = datas;
    }

    public String getNow() {
        return now;
    }

    public void setNow(String now) {
        this.now = now;
    }

    @Override
    public String toString() {
        // If the proxy supports the call, its string replaces the summary built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1154, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // String fields are wrapped in single quotes, and datas is printed by ArrayList's own
            // toString, which calls toString on each TimeEntity. Null fields print as null, so an
            // unset msg gives msg='null' and an unset datas gives datas=null.
            return "PanicTimeInfo{" +
                    "rt=" + rt +
                    ", msg='" + msg + '\'' +
                    ", leftsecs=" + leftsecs +
                    ", now='" + now + '\'' +
                    ", key='" + key + '\'' +
                    ", datas=" + datas +
                    ", mode=" + mode +
                    ", cnddomain='" + cnddomain + '\'' +
                    '}';
        }
    }

}

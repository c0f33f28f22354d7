/*
 * Holds one page of a recommendation response: status rt and msg, count, pagecount, key, a list of
 * Recommand items, and two ChaoGaoFanAll.NextremindEntity values named nextremind and lastremind.
 * Because it is Serializable and none of these fields is transient, any non-null Recommand or
 * NextremindEntity must also be serializable. toString summarizes every field after giving the
 * Robust PatchProxy a chance to return a replacement string.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;

public class PbRecommand implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A constant id of 1L keeps copies serialized earlier readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    private int pagecount;
    private int rt;
    private String msg;
    private int count;
    private String key;
    /**
     * An ArrayList, so setDatas accepts only that type; the getter returns the stored list itself,
     * or null when it was never set.
     */
    private ArrayList<Recommand> datas;
    private ChaoGaoFanAll.NextremindEntity nextremind;
    /**
     * lastremind has the same type as nextremind, but the two are separate fields set
     * independently.
     */
    private ChaoGaoFanAll.NextremindEntity lastremind;

    public int getPagecount() {
        return pagecount;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<Recommand> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<Recommand> datas) {
        this.datas = datas;
    }

    public ChaoGaoFanAll.NextremindEntity getNextremind() {
        return nextremind;
    }

    public void setNextremind(ChaoGaoFanAll.NextremindEntity nextremind) {
        this.nextremind = nextremind;
    }

    public ChaoGaoFanAll.NextremindEntity getLastremind() {
        return lastremind;
    }

    public void setLastremind(ChaoGaoFanAll.NextremindEntity lastremind) {
        this.lastremind = lastremind;
    }

    @Override
    public String toString() {
        // When the proxy reports support, its string is returned and the summary below is not
        // built.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1155, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // The order here differs from declaration order because pagecount follows key. Each
            // Recommand in datas prints through its own toString, and null fields print as null.
            return "PbRecommand{" +
                    "rt=" + rt +
                    ", msg='" + msg + '\'' +
                    ", count=" + count +
                    ", key='" + key + '\'' +
                    ", pagecount=" + pagecount +
                    ", datas=" + datas +
                    ", nextremind=" + nextremind +
                    ", lastremind=" + lastremind +
                    '}';
        }
    }
}

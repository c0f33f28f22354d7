/*
 * Serializable holder for a begin time, a key and an integer status, with plain getters and
 * setters. toString lists all three fields unless PatchProxy supplies the string.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class TimeEntity implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed version id, so serialized instances stay readable while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String beginTime) {
        this.BeginTime = beginTime;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        this.Key = key;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        this.Status = status;
    }
    private  String  BeginTime;
    private String Key;
    private int Status;

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1169, new Class[0], String.class);
        // Example: BeginTime "08:00", Key "k", Status 1 gives TimeEntity{BeginTime='08:00',
        // Key='k', Status=1}. Null strings print as null.
        return result.isSupported ? (String) result.result
                : "TimeEntity{BeginTime='"+BeginTime+"', Key='"+Key+"', Status="+Status+"}";
    }
}

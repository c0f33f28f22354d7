/*
 * Holds one patch record (url, version, md5, status, error and a time value) as a Room entity row,
 * and exposes it as a flat value array and as a readable string. Both getData and toString first
 * call PatchProxy.proxy with the static changeQuickRedirect. When that call reports isSupported,
 * they return the proxied result; otherwise they run their own bodies. PatchDao_Impl creates
 * instances with the no-argument constructor and fills the public fields directly.
 */
package com.oblatia.common.apm.db.patchpref;

import android.arch.persistence.room.Entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.common.apm.core.Proguard;
import com.oblatia.common.apm.db.MetricsBaseBean;

import java.util.ArrayList;

/**
 * Room maps each public field to a column of a PatchBean table, and PatchDao_Impl reads and writes
 * those columns by name. Renaming or adding a field therefore also changes the SQL and the bind
 * positions there.
 */
@Entity
@Proguard
public class PatchBean extends MetricsBaseBean {
    /**
     * Static hook that PatchProxy.proxy checks in each method; while it is null, the methods below
     * run their own bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept public and argument-free because PatchDao_Impl builds each row with new PatchBean()
     * before assigning the fields.
     */
    public PatchBean() {
    }

    /**
     * patch地址
     */
    public String url = "";

    /**
     * 版本
     */
    public String version = "";
    /**
     * Md5校验码
     */
    public String md5 = "";
    public int status;
    /**
     * The string fields start as empty strings, but a bean read back by PatchDao_Impl can hold
     * null here. That happens because Cursor.getString results are copied straight in, and a null
     * is stored as SQL NULL on insert.
     */
    public String error = "";

    /**
     * Stored as a long in the last insert position and read back with getLong, so the full 64-bit
     * value survives the round trip.
     */
    public long currentTime;


    /**
     * Returns the six values in the fixed order url, version, md5, status, error, currentTime,
     * with status boxed as Integer and currentTime as Long. For example, a new bean with url "u"
     * and status 2 gives ["u", "", "", 2, "", 0]. Anything that indexes this array depends on that
     * order.
     */
    @Override
    public Object[] getData() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7195,
                new Class[0], Object[].class);
        if (patchProxyResult.isSupported) {
            return (Object[]) patchProxyResult.result;
        }
        ArrayList<Object> list = new ArrayList<>();
        // clearData runs before any field is read, so whatever it changes is reflected in the
        // returned array.
        clearData();
        list.add(this.url);
        list.add(this.version);
        list.add(this.md5);
        list.add(this.status);
        list.add(this.error);
        list.add(this.currentTime);
        // The array is sized exactly to the list, six entries, so toArray fills it in place rather
        // than allocating another.
        Object[] objects = new Object[list.size()];
        list.toArray(objects);
        return objects;
    }

    @Override
    public void clearData() {

    }

    /**
     * Prints all six fields on one line with strings in single quotes; a null string field shows
     * as null.
     */
    @Override
    public String toString() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7196,
                new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        return "热补丁{" +
                "url='" + url + '\'' +
                ", version='" + version + '\'' +
                ", md5='" + md5 + '\'' +
                ", status=" + status +
                ", error='" + error + '\'' +
                ", currentTime='" + currentTime + '\'' +
                '}';
    }
}

/*
 * Holds one page timing record for Room: page name, load interval, start time, memory share,
 * memory and cpu. Like PatchBean, it gives an ordered value array through getData and a one-line
 * summary through toString. Each method first calls PatchProxy.proxy with the static
 * changeQuickRedirect and returns its result when isSupported is set. UIDao_Impl builds instances
 * with the empty constructor and fills the public fields.
 */
package com.oblatia.common.apm.db.uipref;

import android.arch.persistence.room.Entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.common.apm.core.Proguard;
import com.oblatia.common.apm.db.MetricsBaseBean;

import java.util.ArrayList;

/**
 * Each public field becomes a column of a UIBean table, which UIDao_Impl reads and writes by name
 * and bind position.
 */
@Entity
@Proguard
public class UIBean extends MetricsBaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Needed so that UIDao_Impl can create a bean before copying a cursor row into it.
     */
    public UIBean() {
    }

    /**
     * Starts empty, but becomes null when read back from a row whose page column is NULL.
     */
    public String page = "";
    /**
     * The numeric fields are long and default to 0; UIDao_Impl binds and reads all of them as
     * 64-bit values.
     */
    public long interval = 0;
    public long startTime = 0;
    public long memPercent = 0;
    public long memory = 0;
    public long cpu = 0;

    /**
     * Returns page, interval, startTime, memPercent, memory, cpu in that order, with each long
     * boxed as Long. For example, page "Main" with interval 120 and the rest unset gives ["Main",
     * 120, 0, 0, 0, 0].
     */
    @Override
    public Object[] getData() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7206,
                new Class[0], Object[].class);
        if (patchProxyResult.isSupported) {
            return (Object[]) patchProxyResult.result;
        }
        ArrayList<Object> list = new ArrayList<>();
        // Runs before any field is copied, so changes it makes appear in the returned array.
        clearData();
        list.add(this.page);
        list.add(this.interval);
        list.add(this.startTime);
        list.add(this.memPercent);
        list.add(this.memory);
        list.add(this.cpu);
        Object[] objects = new Object[list.size()];
        list.toArray(objects);
        return objects;
    }

    @Override
    public void clearData() {

    }

    /**
     * Fills the four format slots with page, interval, memory and cpu, in that order; %% prints a
     * literal percent sign. With interval 120, memory 2048 and cpu 15, the text shows 120ms,
     * 2048kb and 15%.
     */
    @Override
    public String toString() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7207,
                new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        return String.format("页面：%s,加载时间: %sms, 内存占比: %skb; cpu占比: %s%%", page, interval, memory, cpu);
    }
}

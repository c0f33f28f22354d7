/*
 * Describes one stored exception as a Room entity keyed by the id inherited from MetricsBaseBean,
 * with a type, a timestamp and five text fields. ExceptionDao_Impl writes and reads these fields
 * column by column, getData flattens them in a fixed order, and toString shows only the label.
 */
package com.oblatia.common.apm.db.exception;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.common.apm.core.Proguard;
import com.oblatia.common.apm.db.MetricsBaseBean;

import java.util.ArrayList;
import java.util.List;

@Proguard
@Entity
public class ExceptionBean extends MetricsBaseBean{
    /**
     * Default type given to every new bean; it is the only type value declared here.
     */
    public static final int TYPE_CUSTOM = 0;

    public int type = ExceptionBean.TYPE_CUSTOM;
    public long timestamp = 0;
    // 异常简述
    public String label = "";
    // 异常详述
    public String desc = "";
    // 异常原因
    public String reason = "";
    // 异常栈信息
    public String stack = "";
    // 自定义扩展字段
    public String extraInfo = "";

    @Ignore
    public ExceptionBean(String label) {
        this.label = label;
    }
    public ExceptionBean() {
    }

    @Override
    public Object[] getData() {
        PatchProxyResult patchRedirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7173, new Class[0], Object[].class);
        if (patchRedirect.isSupported) {
            return (Object[]) patchRedirect.result;
        }
        // Order is type, timestamp, label, desc, reason, stack, extraInfo, which is the insert
        // column order without id; type and timestamp are boxed to Integer and Long.
        List<Object> fields = new ArrayList<>();
        clearData();
        fields.add(type);
        fields.add(timestamp);
        fields.add(label);
        fields.add(desc);
        fields.add(reason);
        fields.add(stack);
        fields.add(extraInfo);

        Object[] array = new Object[fields.size()];
        fields.toArray(array);
        return array;
    }

    @Override
    public void clearData() {
    }

    @Override
    public String toString() {
        PatchProxyResult patchRedirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7174, new Class[0], String.class);
        return patchRedirect.isSupported ? (String) patchRedirect.result : String.format("错误label：%s", label);
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}

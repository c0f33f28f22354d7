/*
 * Holds one stored event, an event id, a tag and a count, as a Room entity whose key is the id
 * inherited from MetricsBaseBean. getData flattens the fields for code that handles the base type,
 * and toString prints all three values in one line.
 */
package com.oblatia.common.apm.db.eventpref;

import android.arch.persistence.room.Entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.common.apm.core.Proguard;
import com.oblatia.common.apm.db.MetricsBaseBean;

import java.util.ArrayList;
import java.util.List;

@Proguard
@Entity
public class EventBean extends MetricsBaseBean{

    @Override
    public Object[] getData() {
        // PatchProxy is asked first; when it reports the call supported, its result is returned
        // and the body below is skipped.
        PatchProxyResult patchRedirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7162, new Class[0], Object[].class);
        if (patchRedirect.isSupported) {
            return (Object[]) patchRedirect.result;
        }
        // Order is eventId, tag, count; the inherited id is left out, so code reading the array by
        // position depends on this order.
        List<Object> fields = new ArrayList<>();
        clearData();
        fields.add(eventId);
        fields.add(tag);
        fields.add(count);

        Object[] array = new Object[fields.size()];
        fields.toArray(array);
        return array;
    }

    @Override
    public void clearData() {
    }

    @Override
    public String toString() {
        PatchProxyResult patchRedirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7163, new Class[0], String.class);
        return patchRedirect.isSupported ? (String) patchRedirect.result : "自定义事件{" +
                "eventId='" + eventId + '\'' +
                ", tag='" + tag + '\'' +
                ", count='" + count + '\'' +
                '}';
    }

    public String eventId = "";
    public String tag = "";
    public int count;
    public static ChangeQuickRedirect changeQuickRedirect;
}

/*
 * Stores NotificationDo records through a DefaultDAO named after the app package. Once ten rows
 * exist, it drops the first row that queryAll returns before each insert. The lazily created
 * singleton opens the DAO in its constructor. If ApplicationHolder has no context at that time,
 * dao stays null, and every method does nothing or returns null for the life of the instance.
 */
package com.oblatia.ecobase.manager;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.model.NotificationDo;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.sdk.common.database.BaseDAO;
import com.oblatia.sdk.common.database.DefaultDAO;

import java.util.List;

public class NotificationStore {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null when no context was available at construction; each method checks it before use.
     */
    protected BaseDAO dao;

    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static NotificationStore instance = new NotificationStore();
    }

    public static NotificationStore getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8255, new Class[0], NotificationStore.class);
        if (proxyResult.isSupported) {
            return (NotificationStore) proxyResult.result;
        }
        return InstanceHolder.instance;
    }

    private NotificationStore() {
        Context mContext = ApplicationHolder.getContext();
        if (this.dao == null && mContext != null) {
            this.dao = new DefaultDAO(mContext, mContext.getPackageName());
        }
    }

    public void saveNotification(NotificationDo notification) {
        if (!PatchProxy.proxy(new Object[]{notification}, this, changeQuickRedirect, false, 8256, new Class[]{NotificationDo.class}, Void.TYPE).isSupported && this.dao != null) {
            List<NotificationDo> list = this.dao.queryAll(NotificationDo.class);
            // keep at most ten stored notifications by dropping the oldest
            if (list != null && list.size() >= 10) {
                this.dao.delete(list.get(0));
            }
            this.dao.insertOrUpdate(notification);
        }
    }

    /**
     * Returns the last row of queryAll, the counterpart of the row saveNotification drops first; a
     * null list gives null.
     */
    public NotificationDo getLatestNotification() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8257, new Class[0], NotificationDo.class);
        if (proxyResult.isSupported) {
            return (NotificationDo) proxyResult.result;
        } else if (this.dao != null) {
            List<NotificationDo> list = this.dao.queryAll(NotificationDo.class);
            if (list != null) {
                return list.get(list.size() - 1);
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Reads a single row with queryFirst instead of loading the full list.
     */
    public NotificationDo getFirstNotification() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8258, new Class[0], NotificationDo.class);
        if (proxyResult.isSupported) {
            return (NotificationDo) proxyResult.result;
        }
        if (this.dao != null) {
            return this.dao.queryFirst(NotificationDo.class);
        }
        return null;
    }

    /**
     * Deletes the given record through the DAO; a null dao makes this a no-op.
     */
    public void deleteNotification(NotificationDo notification) {
        if (!PatchProxy.proxy(new Object[]{notification}, this, changeQuickRedirect, false, 8259, new Class[]{NotificationDo.class}, Void.TYPE).isSupported && this.dao != null) {
            this.dao.delete(notification);
        }
    }
}

/*
 * Holds one analytics event as a stored row and turns it into the serializable shape that is
 * uploaded. createBean fills the context fields at creation time: session, network type, user,
 * channel, mode, main tab, page trail and experiment tags. It leaves path and attributes for the
 * caller to set. convertRemote copies every field into the nested GaRemote, parsing the stored
 * attributes text as JSON and renaming sessionId to session_id and _order to order.
 */
package com.oblatia.framework.statistics.batch.db;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.oblatia.framework.PageTracker;
import com.oblatia.framework.abtest.ABTestManager;
import com.oblatia.framework.core.FrameworkDocker;
import com.oblatia.framework.lifecycle.QuavolixWatcher;
import com.oblatia.framework.statistics.apm.helper.SessionCreator;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.sdk.common.database.BaseDO;
import com.oblatia.sdk.core.NetworkUtil;

import java.io.Serializable;

/**
 * Ga 数据实体
 *
 */

public class GaBean extends BaseDO {

    public int uid;
    public String path;
    public String attributes;
    public String sessionId;
    public int apn;
    public long timestamp = 0;
    public String source;
    public String _order;
    public int mode;
    public String exp;
    public String isol;
    public String maintab; //用于标记主Tab
    public String history; // 页面浏览历史栈

    public static GaBean createBean(Context context) {
        return createBean(context, System.currentTimeMillis());
    }

    /**
     * Takes the time from the caller so an event can be stamped with a moment other than now; the
     * one-argument overload passes System.currentTimeMillis().
     */
    public static GaBean createBean(Context context, long currentTimeMills) {
        GaBean bean = new GaBean();
        bean.sessionId = SessionCreator.getInstance().getId();
        bean.timestamp = currentTimeMills;
        bean.apn = NetworkUtil.getApnType(context);
        bean.uid = (int) FrameworkDocker.getInstance().getUserId();
        bean.source = ChannelUtil.getChannelLog();
        bean.mode = FrameworkDocker.getInstance().getMode();
        bean.maintab = QuavolixWatcher.getInstance().getPageWatcher().getMainTab();
        bean.history = PageTracker.getPageTrail();
        String exp = ABTestManager.getInstance().getExp();
        String isol = ABTestManager.getInstance().getIsol();
        // exp and isol are only assigned when non-empty, so an empty A/B value leaves the field
        // null rather than storing an empty string.
        if (!TextUtils.isEmpty(exp)) {
            bean.exp = exp;
        }
        if (!TextUtils.isEmpty(isol)) {
            bean.isol = isol;
        }
        return bean;
    }

    public GaBean() {

    }

    /**
     * Builds a fresh GaRemote on each call; the bean itself is not changed.
     */
    public GaRemote convertRemote() {
        GaRemote r = new GaRemote();
        // attributes is stored as JSON text; parsing it here lets it be serialized as a nested
        // JSON value inside the upload rather than as a quoted string.
        r.attributes = JSON.parse(attributes);
        r.timestamp = timestamp;
        r.uid = uid;
        r.apn = apn;
        r.path = path;
        r.session_id = sessionId;
        r.source = source;
        r.order = _order;
        r.mode = mode;
        r.maintab = maintab;
        r.history = history;
        r.exp = exp;
        r.isol = isol;
        return r;
    }

    /**
     * Declared as an inner, non-static class, so each GaRemote needs an enclosing GaBean, which
     * convertRemote supplies through this.
     */
    public class GaRemote implements Serializable {
        public Object attributes;
        public long timestamp = 0;
        public int uid;
        public int apn;
        public String path;
        public String session_id;
        public String source;
        public String order;
        public int mode;
        public String maintab;
        public String history;
        public String exp;
        public String isol;
    }
}

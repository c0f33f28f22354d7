package com.oblatia.framework.statistics.apm.db;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.oblatia.framework.core.FrameworkDocker;
import com.oblatia.framework.statistics.apm.helper.SessionCreator;
import com.oblatia.sdk.common.database.BaseDO;
import com.oblatia.sdk.core.NetworkUtil;

import java.io.Serializable;

/**
 * An APM event stored until the next upload: which event, its attributes (JSON), and the user,
 * session, network and time it happened in.
 */
public class ApmBean extends BaseDO {
    public int mUid;
    public String event;
    public String attributes;
    public String sessionId;
    public int apn;
    public int mode;
    public long timestamp;

    public static ApmBean createBean(Context context) {
        ApmBean bean = new ApmBean();
        bean.mUid = (int) FrameworkDocker.getInstance().getUserId();
        bean.mode = FrameworkDocker.getInstance().getMode();
        bean.sessionId = SessionCreator.getInstance().getId();
        bean.apn = NetworkUtil.getApnType(context);
        bean.timestamp = System.currentTimeMillis();
        return bean;
    }

    /**
     * The upload form of this row; attributes go out as a JSON object.
     */
    public ApmRemote convertRemote() {
        ApmRemote remote = new ApmRemote();
        remote.uid = mUid;
        remote.event = event;
        remote.attributes = attributes == null ? null : JSON.parse(attributes);
        remote.session_id = sessionId;
        remote.apn = apn;
        remote.mode = mode;
        remote.timestamp = timestamp;
        return remote;
    }

    /**
     * Field names here are the names used in the upload body.
     */
    public static class ApmRemote implements Serializable {
        private static final long serialVersionUID = 1L;

        public int uid;
        public String event;
        public Object attributes;
        public String session_id;
        public int apn;
        public int mode;
        public long timestamp;
    }
}

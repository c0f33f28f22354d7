/*
 * Reads the "auto_tracker" switch and settings from IDoor config and answers whether automatic
 * tracking is on and which pages and bindings it covers. shouldTrace caches the switch as a
 * TraceEventType tri-state after the first query. getTraceDoorDataModel caches the parsed settings
 * once a non-null value arrives, and isInWhitePageList and isInBindList both read that cached
 * model.
 */
package com.quavolix.wukong;

import com.alibaba.fastjson.JSON;
import com.quavolix.anna.plugin.AntiAnna;
import com.quavolix.wukong.model.BindingEventItem;
import com.quavolix.wukong.model.TraceDoorDataModel;
import com.quavolix.wukong.model.TrackPageWhiteItem;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.summer.IDoor;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.core.StringUtils2;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

@AntiAnna
public class TraceDoorDataManager {

    /*
     * 标志用户是否开启了自动埋点，0的时候表示的是没有获取
     */
    private int mShouldTrace = TraceEventType.SHOULD_TRACE_UNDEFINE;
    private TraceDoorDataModel mTraceDoorDataModel;
    private static volatile TraceDoorDataManager mTraceDoorDataManager;

    /**
     * Double-checked creation; the field is volatile, so other threads see a fully built instance.
     */
    public static TraceDoorDataManager getInstance() {
        if (mTraceDoorDataManager == null) {
            synchronized (TraceDoorDataManager.class) {
                if (mTraceDoorDataManager == null) {
                    mTraceDoorDataManager = new TraceDoorDataManager();
                }
            }
        }
        return mTraceDoorDataManager;
    }

    /**
     * 判断这个页面是否开启了自动埋点
     */
    public boolean isInWhitePageList(String pageName) {
        // Page checks lean toward tracking: no model, or a missing or empty whitelist, lets every
        // page through. Only a non-empty list that lacks pageName returns false, for example a
        // list holding Home checked with Detail.
        TraceDoorDataModel traceDoorDataModel = getTraceDoorDataModel();
        if (traceDoorDataModel == null) {//包容该错误
            return true;
        }
        ArrayList<TrackPageWhiteItem> pagelist = traceDoorDataModel.getTrackPageWhiteList();
        if (pagelist != null && pagelist.size() != 0) {
            for (TrackPageWhiteItem itemPage : pagelist) {
                if (StringUtils2.isEqual(pageName, itemPage.getPageName())) {
                    return true;
                }
            }
        } else {
            return true;//没下发过这个字段，也默认包容
        }
        return false;
    }

    /**
     * @return 用户是否开启了自动埋点
     */
    public boolean shouldTrace() {
        if (mShouldTrace != TraceEventType.SHOULD_TRACE_UNDEFINE) {//已经赋值过了
            return mShouldTrace == TraceEventType.SHOULD_TRACE_OPEN;
        }

        boolean result = true;
        try {
            // OPEN is cached before the query, so if IDoor throws, the call returns true and OPEN
            // stays cached; the status is never read again after the first call.
            mShouldTrace = TraceEventType.SHOULD_TRACE_OPEN;
            IDoor iStat = ProtocolInterpreter.getDefault().create(IDoor.class);
            result = iStat.getStatus(ApplicationHolder.getContext(), "auto_tracker", true);
            if (!result) {
                mShouldTrace = TraceEventType.SHOULD_TRACE_CLOSE;
            }
        } catch (Exception e) {
            e.getStackTrace();
        }

        return result;
    }

    /**
     * 下发的下行字段
     */
    public TraceDoorDataModel getTraceDoorDataModel() {
        try {
            // While no model is cached, every call queries IDoor again; the first non-null value
            // is converted from org.json text to the model with fastjson and kept.
            if (mTraceDoorDataModel == null) {
                IDoor iStat = ProtocolInterpreter.getDefault().create(IDoor.class);
                JSONObject jsonObject = iStat.getValue(ApplicationHolder.getContext(), "auto_tracker");
                if (jsonObject != null) {
                    mTraceDoorDataModel = JSON.parseObject(jsonObject.toString(), TraceDoorDataModel.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mTraceDoorDataModel;
    }

    /**
     * 是否是绑定列表里的页面，因为某些原因，可能需要单独管理。
     */
    public BindingEventItem isInBindList(String pageName, String viewPath, String event) {
        TraceDoorDataModel traceDoorDataModel = getTraceDoorDataModel();
        if (traceDoorDataModel == null) {
            return null;
        }
        ArrayList<BindingEventItem> bindList = traceDoorDataModel.getBindingEvents();
        if (bindList != null) {
            // Returns the first item in list order whose page, view path and event type all equal
            // the arguments; null when there is no model, no list or no match.
            for (BindingEventItem item : bindList) {
                if (StringUtils2.isEqual(pageName, item.getPageName())
                        && StringUtils2.isEqual(viewPath, item.getViewPath())
                        && StringUtils2.isEqual(event, item.getEventType())) {
                    return item;
                }
            }
        }
        return null;
    }


}

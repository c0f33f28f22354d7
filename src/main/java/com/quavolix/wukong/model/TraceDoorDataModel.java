package com.quavolix.wukong.model;

import java.util.ArrayList;

/**
 * 无痕埋点的开关配置（由 fastjson 从开关数据解析）：开启自动埋点的页面白名单、与业务事件绑定的视图
 */
public class TraceDoorDataModel {
    private ArrayList<TrackPageWhiteItem> trackPageWhiteList;
    private ArrayList<BindingEventItem> bindingEvents;

    public ArrayList<TrackPageWhiteItem> getTrackPageWhiteList() {
        return trackPageWhiteList;
    }

    public void setTrackPageWhiteList(ArrayList<TrackPageWhiteItem> trackPageWhiteList) {
        this.trackPageWhiteList = trackPageWhiteList;
    }

    public ArrayList<BindingEventItem> getBindingEvents() {
        return bindingEvents;
    }

    public void setBindingEvents(ArrayList<BindingEventItem> bindingEvents) {
        this.bindingEvents = bindingEvents;
    }
}

package com.quavolix.wukong.model;

/**
 * 页面上某个视图（viewPath）的某种事件（eventType）绑定到的业务事件（eventID、eventName）
 */
public class BindingEventItem {
    private String pageName;
    private String viewPath;
    private String eventType;
    private String eventID;
    private String eventName;

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getViewPath() {
        return viewPath;
    }

    public void setViewPath(String viewPath) {
        this.viewPath = viewPath;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}

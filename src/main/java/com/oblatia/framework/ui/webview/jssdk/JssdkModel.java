/*
 * Plain holder that pairs a JavaScript method name with its callback, and also carries an event
 * name, a numeric callback id and JSON data. JsSdkHelper sets only the name and the callback.
 */
package com.oblatia.framework.ui.webview.jssdk;

import org.json.JSONObject;

/**
 * JSSDKModel
 *
 */
public class JssdkModel {
    private String mMethodName;
    private String mEventName;
    /**
     * Stays 0 unless setCallbackId is called.
     */
    private int mCallbackId;
    /**
     * Held as given by the setter; the getter returns the same reference.
     */
    private JSONObject jsonData;
    private IJsMethodCallBack mOnJsMethodCallBack;

    public IJsMethodCallBack getOnJsMethodCallBack() {
        return mOnJsMethodCallBack;
    }

    public void setOnJsMethodCallBack(IJsMethodCallBack mOnJsMethodCallBack) {
        this.mOnJsMethodCallBack = mOnJsMethodCallBack;
    }

    public String getMethodName() {
        return mMethodName;
    }

    public void setMethodName(String mMethodName) {
        this.mMethodName = mMethodName;
    }

    public String getEventName() {
        return mEventName;
    }

    public void setEventName(String mEventName) {
        this.mEventName = mEventName;
    }

    public int getCallbackId() {
        return mCallbackId;
    }

    public void setCallbackId(int mCallbackId) {
        this.mCallbackId = mCallbackId;
    }

    public JSONObject getJsonData() {
        return jsonData;
    }

    public void setJsonData(JSONObject jsonData) {
        this.jsonData = jsonData;
    }
}

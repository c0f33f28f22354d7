/*
 * React Native module exposed to JavaScript as "IMYRNView", receiving page lifecycle notifications
 * and a top-right button update. Every bridge method has an empty body, so these calls return
 * without any effect on the native side, and getConstants adds nothing beyond the superclass.
 */
package com.oblatia.ecobase.bridge.ecoBridge;

import android.content.Context;
import android.support.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.Map;

/**
 * RN页面上层试图
 */
public class IMYRNView extends ReactContextBaseJavaModule {

    private final Context mContext;

    public IMYRNView(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
    }

    @Override
    public String getName() {
        return "IMYRNView";
    }

    @ReactMethod
    public void bridge_componentWillMount() {
        // RN 页面即将渲染
    }

    @ReactMethod
    public void bridge_componentDidMount() {
        // RN 页面已经渲染
    }

    @ReactMethod
    public void bridge_componentWillReceiveProps() {
        // RN 页面即将更新属性
    }

    @ReactMethod
    public void bridge_componentWillUpdateNextProps() {
        // RN 页面即将更新属性
    }

    @ReactMethod
    public void bridge_componentDidUpdateNextProps() {
        // RN 页面已经更新属性
    }

    @ReactMethod
    public void bridge_shouldComponentUpdateNextProps() {
        // RN 页面是否需要刷新
    }

    @ReactMethod
    public void bridge_componentWillUnmount() {
        // RN 页面即将销毁
    }

    /**
     * title, status and type are accepted from JS but not read.
     */
    @ReactMethod
    public void bridge_setTopRightButton(String title, String status, String type) {
        // RN 页面右上角按钮切换
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // No constants are exported beyond whatever the base module supplies.
        return super.getConstants();
    }
}

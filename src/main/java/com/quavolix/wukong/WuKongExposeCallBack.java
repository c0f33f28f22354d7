package com.quavolix.wukong;

import android.view.View;

import java.util.HashMap;

/**
 * 无痕曝光上报前的外部拦截
 */
public interface WuKongExposeCallBack {
    /**
     * @param pageName 页面名
     * @param view     曝光的视图
     * @param datas    曝光数据（含 viewPath）
     * @return true 拦截，不上报
     */
    boolean onExpose(String pageName, View view, HashMap<String, Object> datas);
}

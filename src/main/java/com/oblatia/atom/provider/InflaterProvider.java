package com.oblatia.atom.provider;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * 布局加载器代理
 */
public interface InflaterProvider {

    /**
     * 创建一个布局加载器
     */
    LayoutInflater createInflater(Context context);
}

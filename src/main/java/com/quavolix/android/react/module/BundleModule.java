package com.quavolix.android.react.module;

/**
 * bundle 依赖的一个模块（名称与地址）
 */
public class BundleModule {
    public String name;
    public String url;
}

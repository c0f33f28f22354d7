package com.oblatia.ecobase.statistics.pageinfo;

/**
 * 页面生命周期监听器，主要监听页面创建和页面销毁
 */
public interface PageLifecycleListener {

    /**
     * 页面创建时
     * @param pageKey 页面ID
     */
    void onPageCreate(String pageKey);

    /**
     * 页面销毁时
     * @param pageKey 页面ID
     */
    void onPageDestroy(String pageKey);
}

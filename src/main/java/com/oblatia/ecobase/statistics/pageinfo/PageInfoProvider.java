package com.oblatia.ecobase.statistics.pageinfo;

/**
 * 页面信息提供接口，目前埋点目前应用于活动连接上，需要注册页面ID
 */
public interface PageInfoProvider {

    /**
    * 获取页面ID
    */
    String getPageKey();

    /**
     * 注册页面
     */
    void registerPageInfo();

    /**
     * 注册页面生命周期监听器，方便在页面生命周期中做一些个性化处理
     */
    void registerPageLifecycleListener(PageLifecycleListener lifecycleListener);

}

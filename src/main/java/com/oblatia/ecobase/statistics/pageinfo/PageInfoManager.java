/*
 * Singleton front for StatisticsParamManager that stores and reads per-page info maps keyed by
 * page id. It also owns the single lifecycle listener that reads those values when a page is
 * created or destroyed.
 */
package com.oblatia.ecobase.statistics.pageinfo;

import com.oblatia.ecobase.statistics.param.StatisticsParamManager;

import java.util.Map;

/**
 * 页面信息管理器，目前埋点目前应用于活动连接上，需要注册页面ID
 *
 */
public class PageInfoManager {

    /**
     * volatile is needed for the double-checked locking in getInstance, so that other threads
     * never see a partly built instance.
     */
    private static volatile PageInfoManager instance = null;

    private PageLifecycleListener lifecycleListener;

    private PageInfoManager() {
        lifecycleListener = new PageInfoLifecycleListener();
    }

    public PageLifecycleListener getLifecycleListener() {
        return lifecycleListener;
    }

    public static PageInfoManager getInstance() {
        if (instance == null) {
            synchronized (PageInfoManager.class) {
                // This second check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (instance == null) {
                    instance = new PageInfoManager();
                }
            }
        }
        return instance;
    }


    /**
     * These keys are looked up in a page's info map: the home source on create, and the source id
     * and special flag on destroy.
     */
    public static final String KEY_HOME_SOURCE = "page_info_home_source";

    public static final String KEY_SOURCE_ID = "page_info_source_id";

    public static final String KEY_IS_SPECIAL = "page_info_is_special";

    /**
     * 记录页面跳转信息，方便页面获取上个页面的数据，如home_source
     * @param pageKey 页面ID
     * @param info 页面信息
     */
    public void recordPageEvent(String pageKey, Map<String, String> info) {
        StatisticsParamManager.getInstance().setPageInfo(pageKey, info);
    }

    /**
     * 获取页面ID对应的指定页面信息
     * @param pageKey 页面ID
     * @param key 页面信息key
     * @return 页面key对应的value
     */
    public String getPageInfo(String pageKey, String key) {
        return StatisticsParamManager.getInstance().getPageInfoValue(pageKey, key);
    }

    /**
     * Returns the untyped map from StatisticsParamManager; the lifecycle listener checks it for
     * null and emptiness before using it.
     */
    public Map getPageInfoMap(String pageKey) {
        return StatisticsParamManager.getInstance().getPageInfo(pageKey);
    }
}

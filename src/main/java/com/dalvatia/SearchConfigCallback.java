/*
 * Implements JsInterface.SearchConfigListener by passing each config received in onSearchConfig,
 * unchanged and with no null check, to handleH5SearchConfig on the SearchTaobaoResultActivity
 * captured at create.
 */
package com.dalvatia;

import com.quasalia.entity.H5NativeSearchConfig;

/**
 * Search Config 配置回调适配类
 */
public final class SearchConfigCallback implements JsInterface.SearchConfigListener {
    private final SearchTaobaoResultActivity activity;
    
    private SearchConfigCallback(SearchTaobaoResultActivity activity) {
        this.activity = activity;
    }
    
    public static JsInterface.SearchConfigListener create(SearchTaobaoResultActivity activity) {
        return new SearchConfigCallback(activity);
    }
    
    @Override
    public void onSearchConfig(H5NativeSearchConfig config) {
        activity.handleH5SearchConfig(config);
    }
}

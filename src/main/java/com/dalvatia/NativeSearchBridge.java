/*
 * Adapts an activity to the search-config listener: each config passed to onSearchConfig goes
 * straight to the captured activity's setH5NativeSearchConfig, with no check or filtering.
 */
package com.dalvatia;

import com.quasalia.entity.H5NativeSearchConfig;

public final class NativeSearchBridge implements JsInterface.SearchConfigListener {
    private final BaseBrowerActivity activity;

    private NativeSearchBridge(BaseBrowerActivity activity) {
        this.activity = activity;
    }

    public static JsInterface.SearchConfigListener create(BaseBrowerActivity activity) {
        return new NativeSearchBridge(activity);
    }

    @Override
    public void onSearchConfig(H5NativeSearchConfig config) {
        activity.setH5NativeSearchConfig(config);
    }
}

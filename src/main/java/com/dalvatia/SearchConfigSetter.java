/*
 * Adapts a CommonProductActivity to JsInterface.SearchConfigListener: each H5NativeSearchConfig
 * delivered to onSearchConfig is passed straight to the activity's setSearchConfig with no
 * filtering; of is the only constructor path.
 */
package com.dalvatia;

import com.quasalia.entity.H5NativeSearchConfig;

public final class SearchConfigSetter implements JsInterface.SearchConfigListener {
    private final CommonProductActivity activity;

    private SearchConfigSetter(CommonProductActivity activity) {
        this.activity = activity;
    }

    public static JsInterface.SearchConfigListener of(CommonProductActivity activity) {
        return new SearchConfigSetter(activity);
    }

    @Override
    public void onSearchConfig(H5NativeSearchConfig config) {
        activity.setSearchConfig(config);
    }
}

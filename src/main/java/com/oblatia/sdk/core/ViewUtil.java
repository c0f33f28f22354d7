package com.oblatia.sdk.core;

import android.content.Context;
import android.view.View;

/**
 * View 工具
 */
public class ViewUtil {

    /**
     * 四边都设为 dp 值的内边距
     */
    public static void setPadding(Context context, View view, int dp) {
        if (view == null || context == null) {
            return;
        }
        int px = DeviceUtils2.dipToPx(context, dp);
        view.setPadding(px, px, px, px);
    }
}

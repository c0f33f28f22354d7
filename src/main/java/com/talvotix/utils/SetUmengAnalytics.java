/*
 * Sends a product-click analytics event through EventReporter, with the product id and user id as
 * parameters. The static strings hold event names that can be passed as eventName.
 */
package com.talvotix.utils;

import android.content.Context;

import com.library.util.analytics.EventReporter;

import java.util.HashMap;

public class SetUmengAnalytics {
    public static String OPEN_TAOBAO = "open_tb";// 唤醒淘宝
    public static String OPEN_H5 = "open_h5";// 打开 H5 页面
    public static String OPEN_TB_NOT_INSTALL = "open_tb_not_install";// 未安装淘宝

    public static void addProductClick(Context context, String eventName, String productId, String userId) {
        HashMap<String, String> map = new HashMap<>();
        // Concatenating with "" turns a null argument into the text "null", so the map never holds
        // a null value.
        map.put("productId", productId + "");
        map.put("userid", userId + "");
        EventReporter.onEvent(context, eventName, map);
    }
}

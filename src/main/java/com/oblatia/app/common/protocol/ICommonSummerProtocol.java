package com.oblatia.app.common.protocol;

import android.content.Context;

import com.oblatia.framework.summer.ProtocolShadow;

import org.json.JSONObject;

/**
 * Door commands and values that the common layer hands to the host app.
 */
@ProtocolShadow("CommonSummerProtocol")
public interface ICommonSummerProtocol {
    void handleWebViewCache(Context context, JSONObject response, boolean isSuccess);

    void handleH5ResourcesDoor(Context context, String action, JSONObject response, boolean isSuccess);

    int getConvertStringAutoLinkColor();
}

package com.oblatia.framework.ui.webview.jssdk;

import org.json.JSONObject;

/**
 * The native handler of a JS SDK method: takes the call's data, returns the answer for the page.
 */
public interface IJsMethodCallBack {
    JSONObject onResult(JSONObject data);
}

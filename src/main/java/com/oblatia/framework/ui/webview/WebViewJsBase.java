/*
 * Helpers for the checkJsApi exchange: one pulls the payload object out of a request string, the
 * other sends a data/code/message reply to the page's recv_native function.
 */
package com.oblatia.framework.ui.webview;

import com.oblatia.sdk.core.Logger;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

public class WebViewJsBase {
    private static final String TAG = "WebViewJsBase";
    /**
     * Returns the payload object, or a new empty object when apijson is unparsable or has no
     * payload.
     */
    public JSONObject getPayload(String apijson) {
        JSONObject data = new JSONObject();
        try {
            JSONObject object = new JSONObject(apijson);
            JSONObject payload = object.optJSONObject("payload");
            if(payload!=null){
                return payload;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public void handleJsBack(WebView webView, String apijson, String data, int code, String message) {
        try {
            JSONObject object = new JSONObject(apijson);
            String id = object.optString("id");
            JSONObject result = new JSONObject();
            result.put("data",data);
            result.put("code",code);
            result.put("message",message);
            Logger.log(TAG,"==》result:" + result.toString());
            // Passes the quoted request id and result object, both with % escaped as %25 for the
            // javascript: URL; unparsable apijson means no call.
            webView.loadUrl("javascript:recv_native(\"" + id.replace("%", "%25") + "\"," + result.toString().replace("%", "%25")+")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

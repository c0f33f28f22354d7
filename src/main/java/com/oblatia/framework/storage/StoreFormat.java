/*
 * Reads and writes a single string field inside a JSON object held as text, returning null instead
 * of throwing when org.json reports a JSONException. Each helper defers to PatchProxy first and
 * otherwise parses with JSONObject.
 */
package com.oblatia.framework.storage;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.core.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreFormat {
    public static ChangeQuickRedirect patchRedirect;

    StoreFormat() {
    }

    static String getJsonValue(String data, String key) {
        String result = null;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, key}, null, patchRedirect, true, 13024, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            result = (String) proxyResult.result;
        } else {
            try {
                // Unparsable text and a missing key both raise JSONException, which is logged and
                // leaves the result null; a number stored under key comes back as its text, e.g. 5
                // as "5".
                result = new JSONObject(data).getString(key);
            } catch (JSONException e) {
                Logger.log("StoreFormat#formatJsonGet()#access data failed");
                e.printStackTrace();
            }

        }
        return result;
    }

    static String setJsonValue(String data, String key, String value) {
        String result = null;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, key, value}, null, patchRedirect, true, 13025, new Class[]{String.class, String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            result = (String) proxyResult.result;
        } else {
            // A null key or value returns null without reading data.
            if (value == null || key == null)
                return result;

            JSONObject jsonObject = null;
            try {
                // A null data starts from an empty object, e.g. setJsonValue(null, "a", "b") gives
                // {"a":"b"}.
                if (data == null)
                    jsonObject = new JSONObject();
                else
                    jsonObject = new JSONObject(data);
                jsonObject.putOpt(key, value);
            } catch (JSONException e) {
                Logger.log("StoreFormat#formatJsonSet()#access data failed");
                e.printStackTrace();
            }
            // jsonObject stays null only when data failed to parse, and then null is returned.
            if (jsonObject != null)
                result = jsonObject.toString();
        }
        return result;
    }
}

/*
 * Reads values from a JSON string carried in the "uri-call-param" extra. That string is an object
 * whose "params" field is itself a JSON string, so getters parse the outer object, take "params",
 * parse it again and look up the key. Getters catch every exception and return "" or the given
 * default instead of throwing. hasUriCallParams only tests that the outer string is non-empty, so
 * it can pass for text that later fails to parse.
 */
package com.oblatia.framework.ui.toast;

import android.content.Intent;
import android.os.Bundle;

import com.oblatia.sdk.core.StringUtils2;

import org.json.JSONObject;

/**
 * 处理Intent参数的工具类
 */

public class IntentParamHelper {
    public static final String PARAMS_KEY = "params";

    public static boolean hasUriCallParams(Intent intent) {
        if (intent == null) {
            return false;
        }
        Bundle extras = intent.getExtras();
        return hasUriCallParam(extras);
    }

    /**
     * Returns true for any non-empty value, even one that is not valid JSON.
     */
    public static boolean hasUriCallParam(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        String paramsJson = bundle.getString("uri-call-param");
        if (StringUtils2.isEmpty(paramsJson)) {
            return false;
        }
        return true;
    }

    /**
     * Uses throwing lookups: a missing "params" field or a null bundle raises inside the try and
     * ends in "".
     */
    public static String getStringParam(String key, Bundle extras) {
        String value = "";
        try {
            String paramsJson = extras.getString("uri-call-param");
            if (!StringUtils2.isEmpty(paramsJson)) {
                paramsJson = new JSONObject(paramsJson).getString(PARAMS_KEY);
                if (!StringUtils2.isEmpty(paramsJson)) {
                    JSONObject jsonObject = new JSONObject(paramsJson);
                    if (jsonObject.has(key)) {
                        Object obj = jsonObject.get(key);
                        if (obj != null) {
                            // Integers and every other value are turned into their text form, so 5
                            // becomes "5".
                            if (obj instanceof Integer) {
                                return "" + obj;
                            }
                            return obj.toString();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Uses opt lookups, so a missing "params" field or key returns defValue instead of throwing.
     * optString gives "" for a missing "params", which the empty check below turns into defValue.
     */
    private static String getStringParamOrDefault(String key, String defValue, Bundle extras) {
        String value = defValue;
        try {
            String paramsJson = extras.getString("uri-call-param");
            if (!StringUtils2.isEmpty(paramsJson)) {
                paramsJson = new JSONObject(paramsJson).optString(PARAMS_KEY);
                if (!StringUtils2.isEmpty(paramsJson)) {
                    JSONObject jsonObject = new JSONObject(paramsJson);
                    Object obj = jsonObject.opt(key);
                    if (obj != null) {
                        if (obj instanceof Integer) {
                            return "" + obj;
                        }
                        return obj.toString();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Returns the inner "params" string without parsing it, or "" when the extra is empty or the
     * outer JSON is invalid.
     */
    public static String getParamsJson(Bundle extras) {
        String paramsJson = "";
        try {
            String uriCallParam = extras.getString("uri-call-param");
            if (!StringUtils2.isEmpty(uriCallParam)) {
                paramsJson = new JSONObject(uriCallParam).getString(PARAMS_KEY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paramsJson;
    }

    /**
     * 解析String参数值
     */
    public static String getStringParam(String key, Intent intent) {
        // Unlike the Bundle overload, this one goes through the opt-based lookup with "" as the
        // default.
        return getStringParamOrDefault(key, "", intent.getExtras());
    }
}

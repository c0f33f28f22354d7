/*
 * Converts a React Native map into a URL query string and checks whether a bundle version recorded
 * in shared preferences is newer than the built-in one.
 */
package com.oblatia.ecobase.utils;

import android.content.Context;
import android.net.Uri;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.oblatia.framework.storage.SharedPreferencesUtil;
import com.oblatia.sdk.core.StringUtils;

public class ReactMapUtils {
    /**
     * Map转化成url+参数
     */
    public static String readableMapToQuery(ReadableMap parameter) {
        // Each kept entry becomes "key=value&", so a non-empty result ends with '&'; keys are not
        // encoded, and a null map gives an empty string.
        String parStr = "";
        if (parameter != null) {
            ReadableMapKeySetIterator iterator = parameter.keySetIterator();
            while (iterator.hasNextKey()) {
                String key = iterator.nextKey();
                switch (parameter.getType(key)) {
                    // Null, map and array values are dropped without output.
                    case Null:
                        break;
                    case Boolean:
                        parStr += key + "=" + parameter.getBoolean(key) + "&";
                        break;
                    case Number:
                        double num = parameter.getDouble(key);
                        // Whole numbers print without a fraction, e.g. 3.0 gives "3" while 2.5
                        // stays "2.5".
                        parStr += key + "=" + (num == (long) num ? String.valueOf((long) num) : String.valueOf(num)) + "&";
                        break;
                    case String:
                        // String values are percent-encoded with Uri.encode; booleans print as
                        // true or false.
                        parStr += key + "=" + Uri.encode(parameter.getString(key)) + "&";
                        break;
                    case Map:
                        break;
                    case Array:
                        break;
                    default:
                        break;
                }
            }
        }
        return parStr;
    }

    /**
     * 对比本地记录的bundle版本与内置版本号，本地版本更新时返回false
     */
    public static boolean isBundleVersionOk(Context context, String url) {
        if (StringUtils.isEmpty(url)) {
            return true;
        }
        // The bundle name is everything before the first '.', e.g. "youzibuy.bundle" gives
        // "youzibuy"; a url without '.' makes substring throw.
        String bundle = url.substring(0, url.indexOf("."));
        // The recorded version is looked up with the bundle name as key; if none is recorded, the
        // result is true.
        String lastBundleUrl = SharedPreferencesUtil.getString6(bundle, context);
        if (StringUtils.isEmpty(lastBundleUrl)) {
            return true;
        }
        String[] currentArray = lastBundleUrl.split("\\.");
        String[] newestArray = null;
        // Only "youzibuy" has a built-in version; any other bundle skips the comparison and
        // returns true.
        if (bundle.equals("youzibuy")) {
            newestArray = "1.3.59".split("\\.");
        }
        // Returns false only when both version strings have three parts and the stored version is
        // strictly greater than the built-in one, compared part by part. For example, stored
        // 1.3.60 gives false and 1.3.59 gives true. Non-numeric parts throw NumberFormatException.
        if (newestArray != null && newestArray.length == 3 && currentArray.length == 3) {
            for (int i = 0; i < 3; i++) {
                int newest = Integer.parseInt(newestArray[i]);
                int current = Integer.parseInt(currentArray[i]);
                if (current != newest) {
                    return current < newest;
                }
            }
        }
        return true;
    }

}

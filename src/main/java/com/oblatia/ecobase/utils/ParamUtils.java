/*
 * Static helpers that read parameters out of URL strings, pull typed values from org.json objects
 * with defaults in place of exceptions, and turn JSON text or maps into Bundles, maps and query
 * strings. They also fetch app resources and render HTML. The URL readers build on each other:
 * getParamsObject parses the JSON held in a URL's params parameter, and getUrlParamString,
 * getUrlIntParam and parseParamsSorted read from that object. Most methods first pass their
 * arguments to PatchProxy.proxy with changeQuickRedirect and return its result when isSupported is
 * set, so their own body runs only when no replacement answers. Most failures are caught and
 * become an empty string, zero, an empty collection or null, depending on the method.
 */
package com.oblatia.ecobase.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.ui.webview.util.WebViewUrlUitl;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParamUtils extends StringUtils2 {
    public static final String EMPTY = "";
    /**
     * SCHEME_HTTP and SCHEME_HTTPS are the prefixes that toHttpScheme compares and substitutes.
     */
    public static final String SCHEME_HTTP = "http";
    public static final String SCHEME_HTTPS = "https";
    /**
     * Static hook object handed to each PatchProxy.proxy call below, together with the arguments
     * and Class arrays that describe each method's parameter and return types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // A negative split limit keeps trailing empty parts.
    public static String[] splitByDelimiter(String text, String delimiter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text, delimiter}, null, changeQuickRedirect, true, 8899, new Class[]{String.class, String.class}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        // A null text returns null. So does a null delimiter: Pattern.quote throws on it, and the
        // exception is caught.
        if (text != null) {
            try {
                // The delimiter is quoted, so it is read literally. Example: "a,,b," with ","
                // splits to ["a", "", "b", ""].
                return text.split(Pattern.quote(delimiter), -1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns 0 when the key is absent, when its value cannot be read as a long, or when json is
     * null, because the resulting NullPointerException is caught too.
     */
    public static long getLongValue(JSONObject json, String key) {
        long value = 0;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, key}, null, changeQuickRedirect, true, 8900, new Class[]{JSONObject.class, String.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        try {
            if (json.has(key)) {
                value = json.getLong(key);
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Same shape as getLongValue: an absent key, a null json or a value getDouble rejects all give
     * 0.0.
     */
    public static double getDoubleValue(JSONObject json, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, key}, null, changeQuickRedirect, true, 8901, new Class[]{JSONObject.class, String.class}, Double.TYPE);
        if (result.isSupported) {
            return ((Double) result.result).doubleValue();
        }
        try {
            if (json.has(key)) {
                return json.getDouble(key);
            }
            return 0.0d;
        } catch (Exception e) {
            e.printStackTrace();
            return 0.0d;
        }
    }

    public static String toHttpScheme(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 8902, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // Only a leading "https" triggers this, and only that leading scheme is rewritten.
            // A null url is caught and returned as null.
            if (url.startsWith(SCHEME_HTTPS)) {
                // substring(5) keeps everything after the five letters of "https", so a string
                // starting "https:" comes back starting "http:".
                return SCHEME_HTTP + url.substring(SCHEME_HTTPS.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Returns an insertion-ordered map of the URL's own query pairs, not the params JSON. A null
     * url gives null, and a URL with no query gives an empty map.
     */
    public static Map<String, String> parseQueryParams(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 8903, new Class[]{String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        } else if (url == null) {
            return null;
        } else {
            Uri uri = parseUri(url);
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            try {
                String query = uri.getQuery();
                if (!isEmpty(query)) {
                    String[] split = query.split("&");
                    if (split.length > 0) {
                        // Keys are URL-decoded but values stay encoded. A pair with no "=" is
                        // kept as a key with an empty value. A repeated key keeps its last value,
                        // in the position of its first.
                        for (String pair : split) {
                            int indexOf = pair.indexOf("=");
                            if (indexOf < 0) {
                                linkedHashMap.put(URLDecoder.decode(pair, "UTF-8"), "");
                                continue;
                            }
                            // Example: the query "a%20b=1%202&c" gives {"a b" -> "1%202", "c" ->
                            // ""}. Only the first "=" splits a pair, so "k=x=y" maps k to "x=y".
                            String decode = URLDecoder.decode(pair.substring(0, indexOf), "UTF-8");
                            linkedHashMap.put(decode, pair.substring(indexOf + 1));
                        }
                    }
                }
                return linkedHashMap;
            } catch (Exception e) {
                Logger.error(e.getLocalizedMessage());
                return linkedHashMap;
            }
        }
    }

    public static Uri parseUri(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 8904, new Class[]{String.class}, Uri.class);
        if (result.isSupported) {
            return (Uri) result.result;
        }
        return Uri.parse(url);
    }

    /**
     * Takes the value of the params query parameter through WebViewUrlUitl.getParamMap and parses
     * it as one JSON object. It returns null for a null url, a missing or empty params value, or
     * text that is not a JSON object.
     */
    public static JSONObject getParamsObject(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 8905, new Class[]{String.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        } else if (url == null) {
            return null;
        } else {
            try {
                String params = WebViewUrlUitl.getParamMap(parseUri(url)).get("params");
                JSONObject json = null;
                if (!TextUtils.isEmpty(params)) {
                    json = new JSONObject(params);
                }
                return json;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Looks key up in the object from getParamsObject. An empty key or url, a missing params
     * object, or a missing key all give "".
     */
    public static String getUrlParamString(String key, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, url}, null, changeQuickRedirect, true, 8906, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(key) || TextUtils.isEmpty(url)) {
            return "";
        } else {
            try {
                JSONObject paramsObject = getParamsObject(url);
                return paramsObject == null ? "" : getStringValue(paramsObject, key);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    /**
     * Copies every entry of the params JSON object into a key-sorted map, storing each value's
     * toString form, so a nested object becomes its JSON text. An empty url gives an empty map,
     * and an error partway keeps the entries added so far.
     */
    public static TreeMap<String, String> parseParamsSorted(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 8907, new Class[]{String.class}, TreeMap.class);
        if (result.isSupported) {
            return (TreeMap) result.result;
        }
        TreeMap<String, String> treeMap = new TreeMap<>();
        if (TextUtils.isEmpty(url)) {
            return treeMap;
        }
        try {
            JSONObject paramsObject = getParamsObject(url);
            if (paramsObject != null) {
                Iterator<String> keys = paramsObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    treeMap.put(next, paramsObject.get(next).toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return treeMap;
    }

    /**
     * Joins entries in the map's iteration order as key=value with "&" between them and no
     * encoding. The first flag keeps "&" off the front. Example: {a=1, b=2} gives "a=1&b=2", and
     * an empty map gives "". A null key or value is appended as the text null.
     */
    public static String buildQuery(Map<String, String> map) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 8908, new Class[]{Map.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String query = "";
        boolean first = true;
        for (Map.Entry entry : map.entrySet()) {
            if (first) {
                first = false;
            } else {
                query = query + "&";
            }
            query = query + ((String) entry.getKey()) + "=" + ((String) entry.getValue());
        }
        return query;
    }

    public static int getUrlIntParam(String key, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, url}, null, changeQuickRedirect, true, 8909, new Class[]{String.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The value comes from the params JSON object through getUrlParamString, not from a plain
        // query parameter of the same name.
        String urlParamString = getUrlParamString(key, url);
        // isDigitsOnly rejects "-5" and "+5", which give 0. A digit string above
        // Integer.MAX_VALUE, such as "3000000000", also gives 0.
        if (!TextUtils.isEmpty(urlParamString) && TextUtils.isDigitsOnly(urlParamString)) {
            try {
                return Integer.valueOf(urlParamString).intValue();
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Starts with page and the value of EnvUtil.getEnv(), then copies each top-level JSON field
     * whose value is a String, Integer, Boolean, Double, Float or Long. Other values, such as
     * nested objects, arrays or JSON null, are skipped. A JSON key named page or env overwrites
     * those first entries. Empty json or a parse failure leaves just the two.
     */
    public static Bundle buildBundle(String json, String page) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, page}, null, changeQuickRedirect, true, 8910, new Class[]{String.class, String.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        Bundle bundle = new Bundle();
        bundle.putString("page", page);
        bundle.putString("env", EnvUtil.getEnv());
        try {
            if (!StringUtils2.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = jsonObject.get(key);
                    if (value instanceof String) {
                        bundle.putString(key, (String) value);
                    } else if (value instanceof Integer) {
                        bundle.putInt(key, ((Integer) value).intValue());
                    } else if (value instanceof Boolean) {
                        bundle.putBoolean(key, ((Boolean) value).booleanValue());
                    } else if (value instanceof Double) {
                        bundle.putDouble(key, ((Double) value).doubleValue());
                    } else if (value instanceof Float) {
                        // A Float is stored with putDouble, so a reader must fetch it with
                        // getDouble.
                        bundle.putDouble(key, ((Float) value).floatValue());
                    } else if (value instanceof Long) {
                        bundle.putLong(key, ((Long) value).longValue());
                    }
                }
                return bundle;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bundle;
    }

    /**
     * Collects page, env and every top-level JSON field into an unordered HashMap, keeping each
     * value as its JSON object, and passes the map to MapUtils.format with false. A parse failure
     * still formats page and env. A JSON key named page or env replaces those entries.
     */
    public static String buildEnvQueryString(String json, String page) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, page}, null, changeQuickRedirect, true, 8911, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("page", page);
        hashMap.put("env", EnvUtil.getEnv());
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                hashMap.put(next, jsonObject.get(next));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return MapUtils.format(hashMap, false);
    }

    /**
     * Returns a key-sorted map of the raw query pairs. Any failure returns what was added so far,
     * with nothing printed or logged, and a repeated key keeps its last value.
     */
    public static TreeMap<String, String> parseQueryTreeMap(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 8912, new Class[]{String.class}, TreeMap.class);
        if (result.isSupported) {
            return (TreeMap) result.result;
        }
        TreeMap<String, String> treeMap = new TreeMap<>();
        try {
            if (!TextUtils.isEmpty(url)) {
                // Keys are not URL-decoded, unlike parseQueryParams. A url with no query throws
                // and gives an empty map. A pair without "=" is kept as a key with an empty value.
                String[] split = Uri.parse(url).getQuery().split("&");
                if (split.length > 0) {
                    for (String pair : split) {
                        int indexOf = pair.indexOf("=");
                        if (indexOf < 0) {
                            treeMap.put(pair, "");
                            continue;
                        }
                        treeMap.put(pair.substring(0, indexOf), pair.substring(indexOf + 1));
                    }
                }
            }
        } catch (Exception e) {
        }
        return treeMap;
    }

    /**
     * Works like buildEnvQueryString but returns the HashMap itself, with each value converted by
     * String.valueOf. A JSON null becomes "null" and a nested object becomes its JSON text.
     */
    public static Map<String, String> buildParamMap(String json, String page) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, page}, null, changeQuickRedirect, true, 8913, new Class[]{String.class, String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("page", page);
        hashMap.put("env", EnvUtil.getEnv());
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                hashMap.put(next, String.valueOf(jsonObject.get(next)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    /**
     * Reads the bundle's uri-call-param string as JSON, takes its params field as text, parses
     * that as JSON again and returns key's value as text. Example: uri-call-param
     * {"params":"{\"id\":7}"} with key id gives "7". Any missing piece gives "", and so does a
     * params value that is not a JSON object, since the parse throws and is caught.
     */
    public static String getUriCallParam(String key, Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, bundle}, null, changeQuickRedirect, true, 8914, new Class[]{String.class, Bundle.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String value = "";
        try {
            String callParam = bundle.getString("uri-call-param");
            if (!StringUtils2.isEmpty(callParam)) {
                String params = new JSONObject(callParam).getString("params");
                if (!StringUtils2.isEmpty(params)) {
                    JSONObject jsonObject = new JSONObject(params);
                    if (jsonObject.has(key) && jsonObject.get(key) != null) {
                        Object paramValue = jsonObject.get(key);
                        if (paramValue instanceof Integer) {
                            // An Integer is appended to "" to get its decimal text, and any other
                            // value uses its toString.
                            value = value + ((Integer) paramValue).intValue();
                        } else {
                            value = paramValue.toString();
                        }
                    } else {
                        return value;
                    }
                }
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return value;
        }
    }

    /**
     * Stores every entry as a string extra, skipping null entries. A null map gives an empty
     * Bundle.
     */
    public static Bundle mapToBundle(Map<String, String> map) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 8915, new Class[]{Map.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        Bundle bundle = new Bundle();
        if (map == null) {
            return bundle;
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry != null) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        return bundle;
    }

    /**
     * Left-pads number's decimal form with zeros up to length and keeps a longer number whole: (7,
     * 3) gives "007" and (1234, 3) gives "1234". A zero or negative number, or a non-positive
     * length, returns "000" whatever length is.
     */
    public static String padNumber(int number, int length) {
        String padded;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(number), new Integer(length)}, null, changeQuickRedirect, true, 8916, new Class[]{Integer.TYPE, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (number <= 0 || length <= 0) {
            return "000";
        }
        for (padded = String.valueOf(number); padded.length() < length; padded = "0" + padded) {
        }
        return padded;
    }

    public static String getStringResource(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, null, changeQuickRedirect, true, 8917, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getResourceString(resId);
    }

    /**
     * Resolves the id through ApplicationHolder's context and returns "" when no context is
     * available. getStringArrayResource below follows the same rule, returning an empty array in
     * that case.
     */
    public static String getResourceString(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, null, changeQuickRedirect, true, 8918, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Context context = ApplicationHolder.getContext();
        return context != null ? context.getResources().getString(resId) : "";
    }

    public static String[] getStringArrayResource(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, null, changeQuickRedirect, true, 8919, new Class[]{Integer.TYPE}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        Context context = ApplicationHolder.getContext();
        return context != null ? context.getResources().getStringArray(resId) : new String[0];
    }

    /**
     * Null and "" both map to "", and any other string is returned unchanged.
     */
    public static String nullToEmpty(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 8920, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TextUtils.isEmpty(str) ? "" : str;
    }

    /**
     * Drops a ".0" ending from Float's text form: 3.0f gives "3" and 3.5f gives "3.5". Text that
     * does not split into exactly two parts around a dot, such as "NaN", is returned as produced,
     * and so is "1.0E10", since its second part is "0E10".
     */
    public static String floatToString(float value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(value)}, null, changeQuickRedirect, true, 8921, new Class[]{Float.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String text = String.valueOf(value);
        String[] parts = text.split("\\.");
        return (parts == null || parts.length != 2 || !parts[1].equals("0")) ? text : parts[0];
    }

    /**
     * Parses json and returns key's value through getString. Empty json or key, invalid JSON or an
     * absent key all give "".
     */
    public static String getJsonString(String json, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, key}, null, changeQuickRedirect, true, 8922, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (!TextUtils.isEmpty(json) && !TextUtils.isEmpty(key)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has(key)) {
                    return jsonObject.getString(key);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        } else {
            return "";
        }
    }

    public static String getStringValue(JSONObject json, String key) {
        String empty = "";
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, key}, null, changeQuickRedirect, true, 8923, new Class[]{JSONObject.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            if (json == null || TextUtils.isEmpty(key)) {
                return empty;
            }
            return json.has(key) ? json.getString(key) : empty;
        } catch (Exception e) {
            e.printStackTrace();
            return empty;
        }
    }

    /**
     * Returns 0 for a null json, an empty key, an absent key, or a value that getInt cannot turn
     * into an int.
     */
    public static int getIntValue(JSONObject json, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, key}, null, changeQuickRedirect, true, 8924, new Class[]{JSONObject.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int defaultValue = 0;
        try {
            if (json == null || TextUtils.isEmpty(key)) {
                return 0;
            }
            return json.has(key) ? json.getInt(key) : 0;
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * Returns false unless key holds a value that getBoolean accepts. A null json or a null key
     * skips the lookup, but unlike getIntValue an empty key is still looked up.
     */
    public static boolean getBooleanValue(JSONObject json, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, key}, null, changeQuickRedirect, true, 8925, new Class[]{JSONObject.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Boolean bool = false;
        try {
            if (!(json == null || key == null)) {
                if (json.has(key)) {
                    bool = Boolean.valueOf(json.getBoolean(key));
                }
                return bool.booleanValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bool.booleanValue();
    }

    public static boolean getBooleanValueOrDefault(JSONObject json, String key, boolean defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 8926, new Class[]{JSONObject.class, String.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // defaultValue is also what comes back for a null json, a null key or an absent key.
        Boolean resultValue = Boolean.valueOf(defaultValue);
        try {
            if (!(json == null || key == null)) {
                if (json.has(key)) {
                    // When the value is not a boolean, getBoolean throws before resultValue is
                    // reassigned, so defaultValue is returned.
                    boolean value = json.getBoolean(key);
                    resultValue = Boolean.valueOf(value);
                }
                return resultValue.booleanValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultValue.booleanValue();
    }

    /**
     * A null json or an empty key gives null, but an absent key or a non-array value gives a new
     * empty JSONArray, so callers have to handle both.
     */
    public static JSONArray getJsonArray(JSONObject json, String key) {
        JSONArray array;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, key}, null, changeQuickRedirect, true, 8927, new Class[]{JSONObject.class, String.class}, JSONArray.class);
        if (result.isSupported) {
            return (JSONArray) result.result;
        }
        JSONArray emptyArray = new JSONArray();
        try {
            if (json == null || TextUtils.isEmpty(key)) {
                return null;
            }
            if (json.has(key) && (array = json.getJSONArray(key)) != null) {
                return array;
            }
            return emptyArray;
        } catch (Exception e) {
            return emptyArray;
        }
    }

    /**
     * Returns "" for a null array or an index at or past the end. A negative index reaches
     * getString, which throws JSONException, and that also gives "".
     */
    public static String getStringAt(JSONArray array, int index) {
        String empty = "";
        PatchProxyResult result = PatchProxy.proxy(new Object[]{array, new Integer(index)}, null, changeQuickRedirect, true, 8928, new Class[]{JSONArray.class, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (array == null) {
            return empty;
        } else {
            try {
                if (array.length() <= index) {
                    return empty;
                }
                return array.getString(index);
            } catch (JSONException e) {
                return empty;
            }
        }
    }

    /**
     * Returns the nested object, or null for a null json, an empty key, an absent key, a value
     * that is not an object, or any other error.
     */
    public static JSONObject getJsonObject(JSONObject json, String key) {
        JSONObject child;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, key}, null, changeQuickRedirect, true, 8929, new Class[]{JSONObject.class, String.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        try {
            return (json == null || TextUtils.isEmpty(key) || !json.has(key) || (child = json.getJSONObject(key)) == null) ? null : child;
        } catch (Exception e) {
            return null;
        }
    }

    // Anchor tags are renamed so that the custom tag handler receives them instead of Html's own link handling.
    public static Spanned fromHtmlText(String html) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{html}, null, changeQuickRedirect, true, 8930, new Class[]{String.class}, Spanned.class);
        if (result.isSupported) {
            return (Spanned) result.result;
        }
        // A null html becomes "" so the replaceAll calls below always have a string.
        if (TextUtils.isEmpty(html)) {
            html = "";
        }
        // Example: <a href="x">go</a> becomes <ahref href="x">go</ahref>, a tag Html does not
        // know, so it is passed to HtmlLinkTagHandler.
        return Html.fromHtml(html.replaceAll("<a href", "<ahref href").replaceAll("</a>", "</ahref>"), null, new HtmlLinkTagHandler());
    }

    public static boolean isChineseChar(char c) {
        return c >= 19968 && c <= 40869;
    }

    /**
     * The number in text, or 0 when text is empty or not a number.
     */
    public static long toLong(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0L;
        }
        try {
            // Surrounding whitespace is trimmed first, so " 42 " gives 42. A value outside the
            // long range also gives 0.
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }}

/*
 * Keeps a shared map from host keys to static resource entries, each with a match pattern, a
 * source URL and a version tag, and saves it so it outlasts the process. updateResources merges a
 * remote JSON config into the map and stores it. It hands "template" entries to the web module
 * handler and saves them as a JSON list, and asks the web cache to fetch "resource" sources that
 * are missing or whose saved version differs. resolveSource matches a URL against each pattern,
 * reloading the map from storage when memory is empty, and openCachedStream reads the matched
 * source from the web view cache.
 */
package com.oblatia.framework.ui.cache.staticres;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.storage.SerializableStore;
import com.oblatia.framework.storage.SharedPreferencesUtil;
import com.oblatia.framework.ui.cache.model.StaticResourceModel;
import com.oblatia.framework.ui.webview.cache.WebCacheHelper;
import com.oblatia.framework.ui.webview.cache.WebViewCacheManager;
import com.oblatia.framework.ui.webview.module.WebModuleUtils;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class StaticResourceController {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "StaticResourceController";
    private static StaticResourceController instance;
    /**
     * Keyed by the host keys of the config's "data" object; resolveSource replaces it with the
     * stored copy when it is empty.
     */
    HashMap<String, StaticResourceModel> resourceMap = new HashMap<>();
    /**
     * Entries whose version is "template", rebuilt on every enabled update and saved under
     * "H5SourceModule".
     */
    List<StaticResourceModel> templates = new ArrayList<>();

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static StaticResourceController getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14429, new Class[0], StaticResourceController.class);
        if (proxyResult.isSupported) {
            return (StaticResourceController) proxyResult.result;
        }
        if (instance == null) {
            instance = new StaticResourceController();
        }
        return instance;
    }

    public void updateResources(Context context, JSONObject remote, boolean enable) {
        // In every method here PatchProxy may take over the call, and a supported result ends the
        // method before its own body runs; the boolean is passed to it boxed as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{context, remote, new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14430, new Class[]{Context.class, JSONObject.class, boolean.class}, void.class).isSupported) {
            return;
        }
        try {
            // Disabling writes an empty map and an empty module list to storage and clears the
            // in-memory collections.
            if (!enable) {
                resourceMap.clear();
                templates.clear();
                SerializableStore.putObject(context, new HashMap<String, StaticResourceModel>(), "H5Source");
                SharedPreferencesUtil.putString("H5SourceModule", new JSONArray().toString(), context);
            } else if (remote.has("data")) {
                JSONObject objs = remote.getJSONObject("data");
                Iterator<String> keys = objs.keys();
                while (keys.hasNext()) {
                    String hostKey = keys.next();
                    JSONObject jsonObject = objs.getJSONObject(hostKey);
                    StaticResourceModel model = new StaticResourceModel();
                    // optString yields "" for a missing field; a key already in the map is
                    // overwritten, and keys absent from this config stay in the map.
                    model.reg = jsonObject.optString("reg");
                    model.src = jsonObject.optString("src");
                    model.version = jsonObject.optString("version");
                    resourceMap.put(hostKey, model);
                    // The map is written after each entry, so storage holds the full merged map
                    // once the loop ends.
                    SerializableStore.putObject(context, resourceMap, "H5Source");
                }

                // Rebuilt from the whole merged map, so template entries kept from earlier updates
                // are listed and handled again.
                templates.clear();
                for (Map.Entry<String, StaticResourceModel> entry : resourceMap.entrySet()) {
                    StaticResourceModel model = entry.getValue();
                    WebCacheHelper cacheHelper = WebCacheHelper.getInstance();
                    String src = model.src;
                    String version = model.version;
                    String reg = model.reg;
                    // Only the versions "template" and "resource" trigger work here; an entry with
                    // any other version stays in the map and still takes part in resolveSource.
                    if (StringUtils2.isEqual(version, "template")) {
                        templates.add(model);
                        WebModuleUtils.getInstance().handleWebModuleDoorData(reg, src, context);
                    } else if (StringUtils2.isEqual(version, "resource")) {
                        if (!cacheHelper.hasCache(src)) {
                            cacheHelper.cacheUrl(src);
                            cacheResource(src, version, context);
                        } else if (!version.equals(SharedPreferencesUtil.getString(src, context))) {
                            cacheResource(src, version, context);
                        }
                    }
                }
                // An empty list is saved when no entry is a template.
                SharedPreferencesUtil.putString("H5SourceModule", JSON.toJSONString(templates), context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns null when no pattern matches the URL; otherwise the stream that the web view cache
     * gives for the matched source.
     */
    public InputStream openCachedStream(Context context, String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, url}, this, changeQuickRedirect, false, 14431, new Class[]{Context.class, String.class}, InputStream.class);
        if (proxyResult.isSupported) {
            return (InputStream) proxyResult.result;
        }
        InputStream inputStream = null;
        String cacheResource = resolveSource(context, url);
        if (!TextUtils.isEmpty(cacheResource)) {
            inputStream = WebViewCacheManager.getInstance(context).readCache(cacheResource);
        }
        return inputStream;
    }

    public String resolveSource(Context context, String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, url}, this, changeQuickRedirect, false, 14432, new Class[]{Context.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // An empty map, for example after a restart, is reloaded from "H5Source"; a null parse
            // result leaves the empty map in place.
            if (resourceMap.isEmpty()) {
                String json = SerializableStore.getString(context, "H5Source");
                HashMap<String, StaticResourceModel> stored = JSON.parseObject(json, new TypeReference<HashMap<String, StaticResourceModel>>() {
                });
                if (stored != null) {
                    resourceMap = stored;
                }
            }
            // HashMap order is unspecified, so when several patterns match, any one of their
            // sources may be returned; find matches anywhere in the URL, e.g. reg "\\.js$" matches
            // "page/app.js".
            for (Map.Entry<String, StaticResourceModel> entry : resourceMap.entrySet()) {
                StaticResourceModel model = entry.getValue();
                String reg = model.reg;
                String match = model.src;
                // An entry with an empty reg matches every URL; an invalid pattern throws, which
                // ends the search and returns "".
                Pattern mPattern = Pattern.compile(reg);
                Matcher mMatcher = mPattern.matcher(url);
                if (mMatcher.find()) {
                    return match;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // "" means no pattern matched.
        return "";
    }

    /**
     * Fetches src and saves version under the src key, which is the value the next update compares
     * against.
     */
    private void cacheResource(String src, String version, Context context) {
        if (PatchProxy.proxy(new Object[]{src, version, context}, this, changeQuickRedirect, false, 14433, new Class[]{String.class, String.class, Context.class}, void.class).isSupported) {
            return;
        }
        Logger.d(TAG, "cacheUrl: " + src + "  version: " + version);
        WebCacheHelper.getInstance().cacheUrl(src);
        SharedPreferencesUtil.putString(src, version, context);
    }

}

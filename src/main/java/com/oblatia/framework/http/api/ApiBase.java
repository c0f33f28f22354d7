/*
 * Builds the request URL for one API endpoint from a host key, a path and an HTTP method code.
 * getUrl looks the key up in the static HostConfig.hosts map, passes the host it finds through
 * switchHost, and appends the path. An empty key makes the path itself the whole URL. switchHost
 * rewrites the scheme and host part only when a context is available and HostConfig reports host
 * switching as enabled; it uses a stored map from original host name to replacement prefix.
 * HostConfig.loadHosts or mergeHosts must fill the map before getUrl is called for a keyed API.
 */
package com.oblatia.framework.http.api;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.storage.SerializableStore;
import com.oblatia.sdk.core.Logger;

import java.util.HashMap;
import java.util.Set;

/**
 * api的基类
 *
 */

public class ApiBase {

    private static final String TAG = "APIBase";

    /**
     * Kept as given and only handed back by getMethod; nothing in this class reads it.
     */
    private int method;
    private String path;
    /**
     * Key into HostConfig.hosts; when it is empty, path is already a full URL.
     */
    private String hostKey;

    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * 添加一个api
     *
     * @param hostKey 如果是外链，使用"" 的hostKey
     * @param path 使用path
     */
    public ApiBase(String hostKey, String path, int method) {
        com.oblatia.sdk.common.log.Logger.debug("API-init", "from: " + getClass() + ",hostkey=" + hostKey + ",path=" + path);
        this.hostKey = hostKey;
        this.path = path;

        this.method = method;
    }

    /**
     * 添加一个api，hostKey为""
     */
    @Deprecated
    public ApiBase(String path, int method) {
        com.oblatia.sdk.common.log.Logger.debug("API-init", "from: " + getClass() + ",hostkey=null" + ",path=" + path);
        // The empty key makes getUrl return path unchanged, so callers of this constructor must
        // pass a complete URL.
        hostKey = "";
        this.path = path;

        this.method = method;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12734, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (TextUtils.isEmpty(hostKey)) {
            return path;
        } else {
            String hostUrl = HostConfig.hosts.get(hostKey);

            hostUrl = switchHost(hostUrl);

            // A key that was never loaded leaves hostUrl null, so the whole host map is logged to
            // show which keys exist.
            if (TextUtils.isEmpty(hostUrl)) {
                Logger.warn(TAG, "Host URL 为空; hostKey: " + hostKey);
                Logger.warn(TAG, "Host Map : " + HostConfig.hosts.toString());

            }

            return hostUrl + path;
        }
    }

    /**
     * 切换Host。如果有新的Host，就替换掉旧的host
     *
     * @param oldHost 原始 host
     */
    public String switchHost(String oldHost) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{oldHost}, this, changeQuickRedirect, false, 12735, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Any failure below, such as a storage or parse error, is caught, and the original host is
        // returned.
        String result = oldHost;
        try {
            Context context = ApplicationHolder.getContext();
            if (context != null && oldHost != null) {
                HostConfig config = HostConfig.getInstance(ApplicationHolder.getContext());
                if (config.isHostSwitchEnabled()) {
                    //存储方式：原始host和新的host键值对
                    HashMap<String, String> cacheHost = SerializableStore.getObject(context, HostConfig.HOST_SWITCH_FILE, HashMap.class);
                    if (cacheHost != null) {
                        Set<String> defaultHostSet = cacheHost.keySet();
                        Uri uri = Uri.parse(oldHost);
                        // The stored keys are bare host names, so the match uses the parsed host
                        // without scheme, port or path.
                        String hostString = uri.getHost();
                        if (hostString != null) {
                            String prefix = uri.getScheme() + "://" + hostString;
                            for (String defaultHost : defaultHostSet) {
                                if (hostString.equals(defaultHost)) {
                                    //获取该原始host对应的新的host
                                    String newHost = cacheHost.get(defaultHost);
                                    result = oldHost.replace(prefix, newHost);
                                    Logger.info(TAG, String.format("replace Host==> oldHost: %s, newHost: %s", prefix, newHost));
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}

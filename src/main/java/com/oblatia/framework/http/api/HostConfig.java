/*
 * Holds the process-wide map from host key to base URL that ApiBase.getUrl reads, along with the
 * switches that change those URLs. loadHosts rebuilds the map from a HostConfigSource set through
 * setHostSource, picking a group of entries by the configured environment. mergeHosts later adds
 * or overrides entries, first upgrading listed ones to https. Both pass every value through
 * standIn. A single lazily created instance owns the preferences recording whether host switching
 * is on, which ApiBase.switchHost checks.
 */
package com.oblatia.framework.http.api;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.storage.PreferenceStore;
import com.oblatia.framework.storage.SerializableStore;
import com.oblatia.framework.storage.SharedPreferencesUtil;
import com.oblatia.sdk.core.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 默认的host配置
 *
 */

public class HostConfig {

    /**
     * Store names: upgradeToHttps reads the https list, and ApiBase.switchHost reads the
     * original-to-new host map.
     */
    public static final String HTTPS_USE_FILE = "FILE_https_use";//域名https
    public static final String HOST_SWITCH_FILE = "FILE_host_switch";//host 替换persistencestore

    private static final String LOG_TAG = "HostConfig";

    private static HostConfig instance;

    private static HostConfigSource hostSource;

    private PreferenceStore hostStatusPrefs;

    /**
     * Shared static map, changed in place by loadHosts and mergeHosts and read directly by
     * ApiBase; loadHosts returns this same object.
     */
    public static Map<String, String> hosts = new HashMap<String, String>();

    private final Context context;

    public static ChangeQuickRedirect changeQuickRedirect;

    public HostConfig(Context context) {
        this.context = context;
        hostStatusPrefs = new PreferenceStore(context, "host_status_sp", false);
    }

    public static HostConfig getInstance(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null,
                changeQuickRedirect, true, 12736, new Class[]{Context.class}, HostConfig.class);
        if (proxyResult.isSupported) {
            return (HostConfig) proxyResult.result;
        }
        // The first caller's context builds the instance; contexts passed in later calls are
        // ignored.
        if (HostConfig.instance == null) {
            HostConfig.instance = new HostConfig(context);
        }
        return HostConfig.instance;
    }

    public static void setHostSource(HostConfigSource s) {
        hostSource = s;
    }

    public static Map<String, String> loadHosts(Context context) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},
                null, changeQuickRedirect, true, 12737, new Class[]{Context.class},
                Map.class);
        if (proxyResult.isSupported) {
            return (Map<String, String>) proxyResult.result;
        }
        // Clearing first makes each call a full rebuild, which drops entries added earlier by
        // mergeHosts. With no source set, the map ends empty and the logged size is 0.
        hosts.clear();

        ConfigManager.Environment env = ConfigManager.getInstance(context).getEnvironment();
        if (hostSource != null) {
            hostSource.addDefaults(hosts);
        }
        // Groups are applied in this order: defaults, one environment group, then extras. For a
        // key written by more than one group, the last write is kept. PRE_PRODUCT and TEST get
        // their own groups; every other environment, and a null one, takes the product group.
        if (null != env) {
            if (env == ConfigManager.Environment.PRE_PRODUCT) {
                if (hostSource != null) {
                    hostSource.addPreProduct(hosts);
                }
            } else if (env == ConfigManager.Environment.TEST) {
                if (hostSource != null) {
                    hostSource.addTest(hosts);
                }
            } else {
                if (hostSource != null) {
                    hostSource.addProduct(hosts);
                }
            }
        } else {
            if (hostSource != null) {
                hostSource.addProduct(hosts);
            }
        }
        if (hostSource != null) {
            hostSource.addExtras(hosts);
        }
        hosts.replaceAll((k, v) -> standIn(v));
        Logger.info(LOG_TAG, "initHost Finish; size: " + hosts.size());
        return hosts;
    }

    /**
     * Under the setting "quasalia.server" every host is the stand-in on this machine, with the host's
     * own name kept as the first path segment (http://host/api becomes SERVER/host/api); without it,
     * and for a url already on the stand-in, the url is returned as it is.
     */
    public static String standIn(String url) {
        String server = System.getProperty("quasalia.server");
        if (server == null || url == null || url.startsWith(server)) {
            return url;
        }
        return server + "/" + url.replaceFirst("^https?://", "");
    }

    public void mergeHosts(Map<String, String> replaceHosts) {
        if (PatchProxy.proxy(new Object[]{replaceHosts}, this, changeQuickRedirect,
                false, 12738, new Class[]{Map.class}, void.class).isSupported) {
            return;
        }
        // upgradeToHttps edits replaceHosts in place, so the caller's map also sees the https
        // changes.
        Map<String, String> newHosts = upgradeToHttps(replaceHosts);
        hosts.putAll(newHosts);
        // Runs over all values, not just the merged ones; values already rewritten are left alone
        // by the prefix check in standIn.
        hosts.replaceAll((k, v) -> standIn(v));
    }

    /**
     * 如果https_use状态是开启
     * 滿足條件：
     *   1、如果文件中https list中包含原來host的domain name
     * 就替換掉原來的url為https的
     */
    public Map<String, String> upgradeToHttps(Map<String, String> replaceHosts) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{replaceHosts},
                this, changeQuickRedirect, false, 12739, new Class[]{Map.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map<String, String>) proxyResult.result;
        }
        // Both the stored switch and the stored list are required; without either, the map comes
        // back untouched.
        boolean openHttps = SharedPreferencesUtil.getBoolean(context, "https_use_status", false);
        if (openHttps) {
            //从存储的文件里读取要替换为https的url
            List<String> httpsList = SerializableStore.getList(context, HTTPS_USE_FILE, String.class);
            if (httpsList == null) {
                return replaceHosts;
            }
            for (Map.Entry<String, String> entry : replaceHosts.entrySet()) {
                String val = entry.getValue();
                boolean ishttps = false;
                for (String httpsUrl : httpsList) {
                    if (val.contains(httpsUrl)) {
                        ishttps = true;
                        break;
                    }
                }
                if (ishttps) {
                    val = val.replace("http://", "https://");
                    entry.setValue(val);
                }
            }
            return replaceHosts;

        } else {
            return replaceHosts;
        }
    }

    /**
     * 启动关闭host switch功能
     */
    public void setHostSwitchEnabled(boolean isEnabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(isEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 12740, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (hostStatusPrefs != null) {
            // Stored in host_status_sp; isHostSwitchEnabled reads the same key and falls back to
            // false when it was never written.
            hostStatusPrefs.putBoolean("host_switch_status", isEnabled);
        }

    }

    /**
     * 检查HostSwitch 功能是否开启
     */
    public boolean isHostSwitchEnabled() {
        boolean isEnabled = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 12741, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (hostStatusPrefs != null) {
            isEnabled = hostStatusPrefs.getBoolean("host_switch_status", false);
        }
        return isEnabled;
    }
}

/*
 * Keeps a cache of domain-to-IP entries for HTTP DNS: a list of HttpDnsModel entries persisted
 * through SerializableStore, plus a domain-to-IP map derived from it that lookups read. Creation
 * starts an asynchronous reload of the stored list; loadFromFile replaces the list from a
 * downloaded JSON file and saveModels persists it. resolveIp maps a domain to one of its IPs,
 * findDomainByIp maps back, and extractHost with replaceHost rewrite URLs. The list and map are
 * changed together under the manager's own lock, which also guards the map reads in resolveIp and
 * findDomainByIp. Each method first lets PatchProxy take over the call and returns its result when
 * it reports support.
 */
package com.oblatia.framework.httpdns;

import android.content.Context;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.storage.SerializableStore;
import com.oblatia.sdk.common.taskold.TaskDispatcher;
import com.oblatia.sdk.core.FileUtils;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpDnsCacheManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String CACHE_KEY = "http-dns-key";
    private static final String CACHE_FILE_NAME = "httpdns-file";
    private static final String TAG = "HttpDnsCacheManager";
    /**
     * Source for the map; replaced wholesale by clear and addAll, not edited per entry.
     */
    private List<HttpDnsModel> models = new ArrayList<>();
    /**
     * Maps each domain to its IP string, which may hold several IPs separated by commas; a later
     * model with the same domain overwrites an earlier one.
     */
    private HashMap<String, String> domainIpMap = new HashMap<>();
    private Context context;

    public HttpDnsCacheManager(Context context) {
        this.context = context;
        // The reload is asynchronous, so right after construction the list and map may still be
        // empty and resolveIp returns null.
        loadCache();
    }

    /**
     * 加载http dns的缓存
     */
    private void loadCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12752, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (models == null) {
                models = new ArrayList<>();
            }
            // Reads the stored list in onExcute and hands the returned object to onFinish, which
            // swaps it in when it is non-null.
            TaskDispatcher.addTaskWithMsg(context, "", new TaskDispatcher.TaskCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Object onExcute() {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12762, new Class[0], Object.class);
                    if (proxyResult.isSupported) {
                        return proxyResult.result;
                    } else {
                        List<HttpDnsModel> modelList;
                        modelList = SerializableStore.getList(context, CACHE_KEY, HttpDnsModel.class);
                        return modelList;
                    }
                }

                @Override
                public void onFinish(Object modelList) {
                    if (!PatchProxy.proxy(new Object[]{modelList}, this, changeQuickRedirect, false, 12763, new Class[]{Object.class}, Void.TYPE).isSupported && modelList != null) {
                        try {
                            List<HttpDnsModel> httpDnsModels = (List<HttpDnsModel>) modelList;
                            // List and map are cleared under the same lock, so a reader holding
                            // the lock sees both replaced together; the map is refilled afterwards
                            // by buildDomainIpMap.
                            synchronized (HttpDnsCacheManager.this) {
                                models.clear();
                                models.addAll(httpDnsModels);
                                domainIpMap.clear();
                            }
                            // Refilling happens only when ConfigManager reports HTTP DNS enabled;
                            // otherwise the map stays empty after a reload.
                            buildDomainIpMap(context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存http dsn的缓存
     */
    public void saveModels(List<HttpDnsModel> modelList) {
        if (PatchProxy.proxy(new Object[]{modelList}, this, changeQuickRedirect, false, 12753, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            synchronized (this) {
                // A null list and an empty list both leave the cache empty, and the empty list is
                // still persisted, overwriting any earlier one.
                if (modelList != null && modelList.size() != 0) {
                    models.clear();
                    models.addAll(modelList);
                } else {
                    models.clear();
                }
                // Rebuilt here synchronously and without the enabled check in buildDomainIpMap, so
                // lookups see the new entries as soon as this returns.
                domainIpMap.clear();
                for (HttpDnsModel model : models) {
                    domainIpMap.put(model.getDomain(), model.getIp());
                }
                // The field is created as an ArrayList, so the cast to Serializable holds.
                SerializableStore.putObject(context, (Serializable) models, CACHE_KEY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否走HttpDns的Ip
     */
    public boolean isHttpDnsAllowed(String domain, String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{domain, url}, this, changeQuickRedirect, false, 12754, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (url == null || models == null || domain == null) {
            return false;
        } else {
            String protocol = "";
            String[] prams = url.split(":");
            if (prams != null && prams.length > 1) {
                protocol = prams[0];
            }
            if (!StringUtils2.isEmpty(protocol)) {
                if (protocol.equals("https")) {
                    //检查domain 是否匹配 且https 协议
                    for (HttpDnsModel model : models) {
                        // Needs both a matching domain and a model whose proto is exactly https;
                        // the first such model decides.
                        if (model.getDomain() != null && model.getDomain().equals(domain) && model.getProto().equals("https")) {
                            Logger.info(TAG, "允许" + model.getDomain() + "走http dns");
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }

    /**
     * 获取域名对应的IP
     * @param domain 要解析的域名
     * @return 对应IP
     */
    public String resolveIp(String domain) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{domain}, this, changeQuickRedirect, false, 12755, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (models == null) {
            return null;
        } else if (StringUtils2.isEmpty(domain)) {
            return null;
        } else if (domainIpMap == null || domainIpMap.size() == 0) {
            return null;
        }
        String ip;
        synchronized (this) {
            ip = domainIpMap.get(domain);
        }
        if (!StringUtils2.isEmpty(ip)) {
            if (ip.contains(",")) {
                String[] ips = ip.split(",");
                int index = randomIndex(ips.length);
                // Falls back to the first entry when the index is out of range.
                if (index >= 0 && index < ips.length) {
                    ip = ips[index];
                } else {
                    ip = ips[0];
                }
            }
        }
        return ip;
    }

    /**
     * 通过IP反查域名
     * @return 找到DNS
     */
    public synchronized String findDomainByIp(String ip) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ip}, this, changeQuickRedirect, false, 12756, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (models == null) {
            return ip;
        } else if (StringUtils2.isEmpty(ip)) {
            return ip;
        } else if (domainIpMap == null || domainIpMap.size() == 0) {
            return ip;
        }
        Iterator<Map.Entry<String, String>> iterator = domainIpMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String domain = entry.getKey();
            String tmpIps = entry.getValue();
            if (tmpIps != null && ("," + tmpIps + ",").contains("," + ip + ",")) {
                ip = domain;
                break;
            }
        }
        // The first matching domain in map iteration order is returned; with no match, or on any
        // early exit above, the input comes back unchanged.
        return ip;
    }

    /**
     * 获取随机数
     */
    private int randomIndex(int max) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(max)}, this, changeQuickRedirect, false, 12757, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            int result = 0;
            try {
                // nextInt throws for a max of zero or less; the catch then leaves the result at 0.
                result = new Random().nextInt(max);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    /**
     * 提取Url的中的host
     * @param url url地址
     * @return host
     */
    public String extractHost(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 12758, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            String host = null;
            try {
                if (StringUtils2.isEmpty(url)) {
                    return null;
                }
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "http://" + url;
                }
                Uri uri = Uri.parse(url);
                host = uri.getHost();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return host;
        }
    }

    /**
     * 替换host
     * @param currUrl 老的url
     * @param currHost 老的host
     * @param dnsIp 新的host
     */
    public String replaceHost(String currUrl, String currHost, String dnsIp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{currUrl, currHost, dnsIp}, this, changeQuickRedirect, false, 12759, new Class[]{String.class, String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            String newHost = null;
            try {
                if (currUrl != null && currHost != null && dnsIp != null) {
                    return currUrl.replaceFirst(Pattern.quote(currHost), Matcher.quoteReplacement(dnsIp));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Null when any argument is null or the replacement throws.
            return newHost;
        }
    }

    /**
     * 从本地文件中加载缓存数据
     */
    public void loadFromFile(File cacheFile) {
        if (PatchProxy.proxy(new Object[]{cacheFile}, this, changeQuickRedirect, false, 12760, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (cacheFile != null && cacheFile.exists()) {
                // This local list shadows the field; saveModels copies its entries into the field.
                List<HttpDnsModel> models = new ArrayList<>();
                String fileContent = FileUtils.readFile(cacheFile);
                Logger.debug(TAG, "文件内容:" + fileContent);
                // The file must hold a JSON array of objects with ip, domain and proto; a parse
                // failure is caught and leaves the cache as it was.
                JSONArray array = new JSONArray(fileContent);
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        HttpDnsModel model = new HttpDnsModel(jsonObject);
                        models.add(model);
                    }
                }
                // saveModels already rebuilds the map; buildDomainIpMap then re-puts the same
                // entries when HTTP DNS is enabled.
                saveModels(models);
                buildDomainIpMap(context);
            } else {
                // A missing file empties the cache and persists the empty list.
                saveModels(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds every cached model to the map in a task given to TaskDispatcher, only when
     * ConfigManager reports HTTP DNS enabled; it puts entries without clearing, so callers clear
     * the map first when old entries must go.
     */
    public void buildDomainIpMap(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 12761, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (ConfigManager.getInstance(context).isHttpDnsEnabled()) {
                TaskDispatcher.addTask(context, new TaskDispatcher.TaskCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Object onExcute() {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12764, new Class[0], Object.class);
                        if (proxyResult.isSupported) {
                            return proxyResult.result;
                        } else {
                            synchronized (HttpDnsCacheManager.this) {
                                for (HttpDnsModel model : models) {
                                    domainIpMap.put(model.getDomain(), model.getIp());
                                    Logger.debug(TAG, "域名:" + model.getDomain() + "-->ip:" + model.getIp());
                                }
                            }
                            return null;
                        }
                    }

                    @Override
                    public void onFinish(Object o) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

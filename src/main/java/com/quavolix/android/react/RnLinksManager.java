package com.quavolix.android.react;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quavolix.android.react.info.BundleHolder;
import com.quavolix.android.react.info.BundleInfo;
import com.quavolix.android.react.info.LinkData;
import com.quavolix.android.react.route.RouteModel;
import com.quavolix.android.react.route.RouteRegistry;
import com.quavolix.android.react.utils.CacheKeyUtils;
import com.oblatia.app.common.door.DoorPrefs;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.sdk.common.log.Logger;
import com.oblatia.sdk.core.StringUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class RnLinksManager {
    /**
     * parseLinks replaces the contents wholesale; copy-on-write iterators work on a snapshot, so
     * prefetchAll can iterate while a rebuild runs.
     */
    private CopyOnWriteArrayList<BundleInfo> links = new CopyOnWriteArrayList<>();
    /**
     * Starts true and is overwritten by the config's status flag; when false, findLink stops
     * matching h5 URLs and openLink skips the lookup entirely.
     */
    private boolean enabled = true;

    public static RnLinksManager getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static RnLinksManager instance = new RnLinksManager();
    }


    private RnLinksManager() {
    }

    /**
     * Returns the live shared list, not a copy.
     */
    CopyOnWriteArrayList<BundleInfo> getLinks() {
        return links;
    }

    /**
     * Returns null when no link matches; for example, an asset path "app/main.bundle?prefetch=1"
     * is cut to "app/main.bundle" and then combined with the cache directory path by
     * CacheKeyUtils.
     */
    public String getLocalBundlePath(String path) throws Exception {
        BundleInfo bundleInfo = findLink(path);
        if (bundleInfo == null) {
            return null;
        }
        String assetPath = bundleInfo.getAssetPath();
        if (StringUtils2.contains(assetPath, "?")) {
            assetPath = assetPath.split("\\?")[0];
        }
        File externalCacheDir = ReactManager.getInstance().getApplication().getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache directory is used instead.
        if (externalCacheDir == null) {
            externalCacheDir = ReactManager.getInstance().getApplication().getCacheDir();
        }
        String localPath = CacheKeyUtils.getCacheKey(externalCacheDir.getAbsolutePath(),
                assetPath);
        return localPath;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 查找link
     */
    public BundleInfo findLink(String url) {
        synchronized (RnLinksManager.class) {
            // An empty list triggers a load from preferences; if the stored config is blank,
            // parseLinks leaves the list empty and the load is retried on the next call.
            if (links == null || links.size() == 0) {
                String rnLinks = DoorPrefs.getString("rn_links", ApplicationHolder.getContext());
                parseLinks(rnLinks);
            }
            if (!StringUtils2.isEmpty(url)) {
                if (StringUtils2.startsWith(url, "RN://")) {
                    String rnUrl = url.replaceFirst("RN://", "");
                    if (StringUtils2.equals(rnUrl, "0")) {
                        return null;
                    }

                    BundleInfo info = new BundleInfo();
                    info.setAssetPath(rnUrl);

                    Uri uri = Uri.parse(rnUrl);
                    String title = uri.getQueryParameter("title");
                    String moduleName = uri.getQueryParameter("moduleName");
                    String params = uri.getQueryParameter("params");
                    // showLoadingView defaults to true when absent, while cool defaults to false.
                    boolean showLoadingView = uri.getBooleanQueryParameter("showLoadingView", true);
                    String localBundle = uri.getQueryParameter("localBundle");

                    boolean cool = uri.getBooleanQueryParameter("cool", false);
                    String navBarStyle = uri.getQueryParameter("navBarStyle");
                    String bgcolor = uri.getQueryParameter("bgcolor");
                    String hideNavBarBottomLine = uri.getQueryParameter("hideNavBarBottomLine");
                    String isShareBridge = uri.getQueryParameter("isShareBridge");

                    // Each query value is stored under a BundleInfo field of a different name, and
                    // openLink reads these same fields back into RouteModel, so both sides must
                    // keep the same pairings.
                    info.setExtra(title);
                    info.setChecksum(moduleName);
                    info.setDescription(params);
                    info.setEnabled(showLoadingView);
                    info.setDownloadUrl(localBundle);
                    info.setForced(cool);
                    info.setFilePath(navBarStyle);
                    info.setSourceUrl(bgcolor);
                    info.setLocalPath(isShareBridge);
                    if (!StringUtils2.isEmpty(hideNavBarBottomLine)) {
                        // A non-numeric value is ignored and the version is left unset.
                        try {
                            info.setVersion(Integer.valueOf(hideNavBarBottomLine));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    return info;
                } else if (getInstance().isEnabled()) {
                    // Only the first piece of the URL split on '?' is compared exactly with each
                    // link's bundle name taken from h5_url; the first match wins.
                    String[] arr = StringUtils2.split(url, "?");
                    url = arr[0];
                    for (BundleInfo link : links) {
                        String bundleName = link.getBundleName();
                        if (StringUtils2.equals(url, bundleName)) {
                            return link;
                        }
                    }
                    return null;
                } else {
                    return null;
                }
            }
            return null;
        }
    }

    /**
     * 设置link
     */
    public void parseLinks(String rnLinks) {
        synchronized (RnLinksManager.class) {
            // Blank input leaves the current links, routes and enabled flag untouched.
            if (!StringUtils2.isBlank(rnLinks)) {
                Logger.debug("Rn_links_door", rnLinks);
                BundleHolder dataHolder = new BundleHolder();
                // Malformed JSON makes fastjson throw here, before the list is touched; that
                // includes calls made from findLink.
                JSONObject jsonObject = JSON.parseObject(rnLinks);
                String type = jsonObject.getString("type");
                dataHolder.setName(type);
                boolean status = jsonObject.getBoolean("status");
                dataHolder.setReady(status);
                JSONObject data = jsonObject.getJSONObject("data");
                if (data != null) {
                    JSONArray list = data.getJSONArray("list");
                    if (list != null) {
                        LinkData linkData = new LinkData();
                        dataHolder.info = linkData;
                        linkData.list = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            JSONObject item = list.getJSONObject(i);
                            BundleInfo info = new BundleInfo();
                            String rn_url = item.getString("rn_url");
                            if (StringUtils2.startsWith(rn_url, "RN://")) {
                                rn_url = rn_url.replaceFirst("RN://", "");
                            }
                            info.setAssetPath(rn_url);
                            String h5_url = item.getString("h5_url");
                            info.setBundleName(h5_url);
                            linkData.list.add(info);
                        }
                    }
                }

                // The list is cleared only after the whole JSON has been read, so a failure while
                // parsing keeps the previous links.
                links.clear();
                if (dataHolder != null) {
                    if (dataHolder.getInfo() != null) {
                        for (BundleInfo info : dataHolder.getInfo().list) {
                            String bundleUrl = info.getAssetPath();
                            // An asset path of "0" skips the query parsing, but the entry is still
                            // added below with only its asset path and bundle name set.
                            if(!StringUtils2.equals(bundleUrl, "0")){
                                Uri uri = Uri.parse(bundleUrl);

                                String title = uri.getQueryParameter("title");
                                String moduleName = uri.getQueryParameter("moduleName");
                                String params = uri.getQueryParameter("params");
                                boolean showLoadingView = uri.getBooleanQueryParameter("showLoadingView", true);
                                String localBundle = uri.getQueryParameter("localBundle");

                                boolean cool = uri.getBooleanQueryParameter("cool", false);
                                String navBarStyle = uri.getQueryParameter("navBarStyle");
                                String bgcolor = uri.getQueryParameter("bgcolor");
                                String hideNavBarBottomLine = uri.getQueryParameter("hideNavBarBottomLine");
                                String isShareBridge = uri.getQueryParameter("isShareBridge");
                                String prePage = uri.getQueryParameter("prePage");

                                info.setExtra(title);
                                info.setLocalPath(isShareBridge);
                                info.setChecksum(moduleName);
                                info.setDescription(params);
                                info.setEnabled(showLoadingView);
                                info.setDownloadUrl(localBundle);
                                info.setForced(cool);
                                info.setFilePath(navBarStyle);
                                info.setSourceUrl(bgcolor);
                                // A non-numeric value is ignored and the version is left unset.
                                if(!StringUtils2.isEmpty(hideNavBarBottomLine)){
                                    try {
                                        info.setVersion(Integer.valueOf(hideNavBarBottomLine));
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }

                                try {
                                    if(!StringUtils2.isEmpty(prePage)){
                                        // prePage "a,b" registers both routes for this entry; a
                                        // route named by several links keeps the last one, and
                                        // routes from earlier parses are never cleared here.
                                        String[] split = prePage.split(",");
                                        for(int i = 0; i < split.length; i++){
                                            String s = split[i];
                                            ReactRouteRegistry.getInstance().routes.put(s, info);
                                        }
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            }
                            links.add(info);
                        }
                    }
                    // The config's status decides whether lookups are enabled afterwards.
                    enabled = dataHolder.isReady();
                }
            }
        }
    }

    @Deprecated
    public BundleInfo findLinkDeprecated(String url) {
        return findLink(url);
    }

    public boolean isPrefetch(String url) {
        // True only when the prefetch query value is exactly "1"; "prefetch=true" returns false.
        Uri uri = Uri.parse(url);
        String prefetch = uri.getQueryParameter("prefetch");
        return StringUtils2.equals(prefetch, "1");
    }

    @Deprecated
    public BundleInfo findLinkLegacy(String url) {
        return findLink(url);
    }

    /**
     * 判断当前连接能否打开
     */
    public boolean hasLink(String url) {
        // Goes through openLink, so a successful check also adds a route to RouteRegistry.
        return openLink(url, null);
    }

    /**
     * 直接打开页面
     */
    public boolean openLink(String url, String title) {
        boolean result = false;
        BundleInfo info = null;
        if (RnLinksManager.getInstance().isEnabled()) {
            info = RnLinksManager.getInstance().findLink(url);
        }
        if (info != null) {
            RouteModel routeModel = new RouteModel();
            routeModel.setSourceUrl(info.getSourceUrl());
            routeModel.setForced(info.isForced());
            // The route is the URL as passed in, not the resolved asset path.
            routeModel.setRoute(url);
            routeModel.setVersion(info.getVersion());
            routeModel.setDownloadUrl(info.getDownloadUrl());
            routeModel.setChecksum(info.getChecksum());
            routeModel.setFilePath(info.getFilePath());
            routeModel.setDescription(info.getDescription());
            routeModel.setAssetPath(info.getAssetPath());
            //是否loading
            routeModel.setEnabled(info.isEnabled());
            // A non-empty title argument overrides the title taken from the link's query.
            routeModel.setExtra(StringUtils2.isEmpty(title) ? info.getExtra() : title);
            routeModel.setLocalPath(info.getLocalPath());
            RouteRegistry.addRoute(routeModel);
            result = true;
        }
        return result;
    }
}

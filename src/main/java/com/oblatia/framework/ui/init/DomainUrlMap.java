/*
 * Builds the table that maps each original service URL prefix to the base URL for one deployment
 * environment. The caller passes in a map, calls one of the www, release, test or yf methods, and
 * may then call addHelpUrl on the same map. The release, test and yf methods write their
 * URL-prefix entries first and then pass the same map to the held ServerKeyUrlMap. That helper
 * adds symbolic SERVER_ keys and writes some URL-prefix keys again; Map.put keeps the last value,
 * so those later writes decide the final entry.
 */
package com.oblatia.framework.ui.init;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.framework.http.api.HostConfigSource;

import java.util.Map;

/**
 * The methods are reached through HostConfigSource, and none of them clears the map, so entries
 * from an earlier call stay unless a later put uses the same key.
 */
public class DomainUrlMap implements HostConfigSource {
    /**
     * Robust sets this hook; while it is null, every PatchProxy.proxy call below reports no
     * support and the normal method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The release, test and yf methods call this helper's matching method as their last step, so
     * its values win for any key that both classes write.
     */
    private ServerKeyUrlMap serverKeys = new ServerKeyUrlMap();

    @Override
    public void addWwwHosts(Map<String, String> hosts) {
        // When PatchProxy reports that a replacement body handled the call, the method returns at
        // once and none of the entries below are written.
        if (PatchProxy.proxy(new Object[]{hosts}, this, changeQuickRedirect, false, 14516, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The www set has only these two entries and makes no call to serverKeys. The second entry
        // maps a prefix to itself, so that URL stays unchanged.
        hosts.put("http://www.oblatia.com", "http://www.portal.example");
        hosts.put("https://api.weixin.qq.com", "https://api.weixin.qq.com");
    }

    @Override
    public void addReleaseHosts(Map<String, String> hosts) {
        if (PatchProxy.proxy(new Object[]{hosts}, this, changeQuickRedirect, false, 14517, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Most release targets keep the scheme of their key, but the diaries key moves from http
        // to https. Callers get each value exactly as it is stored.
        hosts.put("http://s.seeyouyima.com", "http://s.backend.example");
        hosts.put("http://h5.m.oblatia.com", "http://h5.m.portal.example");
        hosts.put("https://data.seeyouyima.com", "https://data.backend.example");
        hosts.put("http://diaries.seeyouyima.com", "https://diaries.backend.example");
        hosts.put("http://news.seeyouyima.com", "http://news.backend.example");
        hosts.put("http://circle.seeyouyima.com", "http://circle.backend.example");
        hosts.put("https://pushlog.seeyouyima.com", "https://pushlog.backend.example");
        hosts.put("http://coin.seeyouyima.com", "http://coin.backend.example");
        hosts.put("https://users.seeyouyima.com", "https://users.backend.example");
        hosts.put("http://friends.seeyouyima.com", "http://friends.backend.example");
        hosts.put("http://view.seeyouyima.com", "http://view.backend.example");
        hosts.put("https://ga.seeyouyima.com", "https://ga.backend.example");
        hosts.put("http://hawkeye.seeyouyima.com", "http://hawkeye.backend.example");
        hosts.put("https://news-node.seeyouyima.com", "https://news-node.backend.example");
        hosts.put("https://ad.seeyouyima.com", "https://ad.backend.example");
        hosts.put("http://oblatia.wx.jaeapp.com/api", "http://shop.wx.cloudapp.example/api");
        // When a key is put twice, the later value is kept. Here both lines agree, but in the test
        // and yf sets the second oblatia.wx.jaeapp.com line replaces the first.
        hosts.put("http://oblatia.wx.jaeapp.com/api", "http://shop.wx.cloudapp.example/api");
        hosts.put("https://tools-node.seeyouyima.com", "https://tools-node.backend.example");
        hosts.put("https://mp.oblatia.com", "https://mp.portal.example");
        hosts.put("https://gravidity.seeyouyima.com", "https://gravidity.backend.example");
        hosts.put("http://try.seeyouyima.com", "http://try.backend.example");
        // This key has a trailing slash and http, so it is a different map key from the https data
        // key above and both entries coexist. Lookups must match the key text exactly.
        hosts.put("http://data.seeyouyima.com/", "http://data.backend.example/");
        // This repeats the gravidity put above with the same value, so one entry results. If only
        // one of the two lines is edited, this later one wins.
        hosts.put("https://gravidity.seeyouyima.com", "https://gravidity.backend.example");
        hosts.put("http://api.yunqi.youzibuy.com", "http://api.yq.mall.example");
        hosts.put("https://tools.seeyouyima.com", "https://tools.backend.example");
        // Because this key maps to itself, the service resolves to the same URL in release, test
        // and yf.
        hosts.put("http://api.ximalaya.com", "http://api.ximalaya.com");
        hosts.put("http://baby.seeyouyima.com", "http://baby.backend.example");
        hosts.put("https://pay.seeyouyima.com", "https://pay.backend.example");
        hosts.put("https://nodejs-user.seeyouyima.com", "https://nodejs-user.backend.example");
        hosts.put("https://try-api.seeyouyima.com", "https://try-api.backend.example");
        hosts.put("https://ad-ga.seeyouyima.com", "https://ad-ga.backend.example");
        hosts.put("https://onlyou-api.seeyouyima.com", "https://onlyou-api.backend.example");
        // This runs after the puts above. ServerKeyUrlMap writes several of the same URL-prefix
        // keys again with identical targets, so for those keys its values are the ones kept. The
        // try-api, ad-ga and onlyou-api entries are written only by this class.
        this.serverKeys.addReleaseHosts(hosts);
    }

    @Override
    public void addTestHosts(Map<String, String> hosts) {
        if (PatchProxy.proxy(new Object[]{hosts}, this, changeQuickRedirect, false, 14518, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The test targets follow the release list key for key, but point at test hosts. The
        // diaries key again switches to https, and the gravidity targets use http although the key
        // is https.
        hosts.put("http://s.seeyouyima.com", "http://test.s.backend.example");
        hosts.put("http://h5.m.oblatia.com", "http://test.h5.m.portal.example");
        hosts.put("https://data.seeyouyima.com", "https://test-data.backend.example");
        hosts.put("http://diaries.seeyouyima.com", "https://test-diaries.backend.example");
        hosts.put("http://news.seeyouyima.com", "http://test-news.backend.example");
        hosts.put("http://coin.seeyouyima.com", "http://test-coin.backend.example");
        hosts.put("https://users.seeyouyima.com", "https://test-users.backend.example");
        hosts.put("http://circle.seeyouyima.com", "http://test-circle.backend.example");
        hosts.put("https://pushlog.seeyouyima.com", "https://test-pushlog.backend.example");
        hosts.put("http://friends.seeyouyima.com", "http://test-friends.backend.example");
        hosts.put("http://view.seeyouyima.com", "http://test-view.backend.example");
        hosts.put("https://ga.seeyouyima.com", "https://test-ga.backend.example");
        hosts.put("http://hawkeye.seeyouyima.com", "http://test-hawkeye.backend.example");
        hosts.put("https://news-node.seeyouyima.com", "https://test-news-node.backend.example");
        hosts.put("https://ad.seeyouyima.com", "https://test-ad.backend.example");
        hosts.put("http://oblatia.wx.jaeapp.com/api", "http://test.wx.portal.example/api");
        hosts.put("http://oblatia.wx.jaeapp.com/api", "http://shop-1.wx.cloudapp.example/api");
        hosts.put("https://tools-node.seeyouyima.com", "https://test-tools-node.backend.example");
        hosts.put("https://mp.oblatia.com", "https://test-mp.portal.example");
        hosts.put("https://gravidity.seeyouyima.com", "http://test-gravidity.backend.example");
        hosts.put("http://try.seeyouyima.com", "http://test-try.backend.example");
        hosts.put("http://data.seeyouyima.com/", "https://test-data.backend.example/");
        hosts.put("https://gravidity.seeyouyima.com", "http://test-gravidity.backend.example");
        hosts.put("http://api.yunqi.youzibuy.com", "http://test-m-yqhd.mall.example");
        hosts.put("https://tools.seeyouyima.com", "https://test-tools.backend.example");
        hosts.put("http://api.ximalaya.com", "http://api.ximalaya.com");
        hosts.put("http://baby.seeyouyima.com", "http://test-baby.backend.example");
        hosts.put("https://pay.seeyouyima.com", "https://test-pay.backend.example");
        hosts.put("https://nodejs-user.seeyouyima.com", "https://test-nodejs-user.backend.example");
        hosts.put("https://try-api.seeyouyima.com", "https://test-try-api.backend.example");
        hosts.put("https://ad-ga.seeyouyima.com", "https://test-ad-ga.backend.example");
        hosts.put("https://onlyou-api.seeyouyima.com", "https://test-onlyou-api.backend.example");
        // The same ordering applies as in release: ServerKeyUrlMap runs last and writes equal
        // values for the URL-prefix keys that overlap, including the second /api target.
        this.serverKeys.addTestHosts(hosts);
    }

    @Override
    public void addYfHosts(Map<String, String> hosts) {
        if (PatchProxy.proxy(new Object[]{hosts}, this, changeQuickRedirect, false, 14519, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The yf set does not use yf hosts everywhere. The h5 key takes the test target, and ga,
        // baby and pay take the release targets, so a change to those hosts must be copied here by
        // hand.
        hosts.put("http://s.seeyouyima.com", "http://yf.s.backend.example");
        hosts.put("http://h5.m.oblatia.com", "http://test.h5.m.portal.example");
        hosts.put("https://data.seeyouyima.com", "https://yf-data.backend.example");
        hosts.put("http://diaries.seeyouyima.com", "https://yf-diaries.backend.example");
        hosts.put("http://news.seeyouyima.com", "http://yf-news.backend.example");
        hosts.put("http://circle.seeyouyima.com", "http://yf-circle.backend.example");
        hosts.put("https://pushlog.seeyouyima.com", "https://yf-pushlog.backend.example");
        hosts.put("http://coin.seeyouyima.com", "http://yf-coin.backend.example");
        hosts.put("https://users.seeyouyima.com", "https://yf-users.backend.example");
        hosts.put("http://friends.seeyouyima.com", "http://yf-friends.backend.example");
        hosts.put("http://view.seeyouyima.com", "http://yf-view.backend.example");
        hosts.put("https://ga.seeyouyima.com", "https://ga.backend.example");
        hosts.put("http://hawkeye.seeyouyima.com", "http://yf-hawkeye.backend.example");
        hosts.put("https://news-node.seeyouyima.com", "https://yf-news-node.backend.example");
        hosts.put("https://ad.seeyouyima.com", "https://yf-ad.backend.example");
        hosts.put("http://oblatia.wx.jaeapp.com/api", "http://commerce.wx.cloudapp.example");
        hosts.put("http://oblatia.wx.jaeapp.com/api", "http://shop-1.wx.cloudapp.example/api");
        hosts.put("https://tools.seeyouyima.com", "http://yf-tools.backend.example");
        hosts.put("https://tools-node.seeyouyima.com", "https://yf-tools-node.backend.example");
        hosts.put("https://mp.oblatia.com", "https://yf-mp.portal.example");
        hosts.put("https://gravidity.seeyouyima.com", "http://yf-gravidity.backend.example");
        hosts.put("http://try.seeyouyima.com", "http://yf-try.backend.example");
        hosts.put("http://data.seeyouyima.com/", "https://yf-data.backend.example/");
        // This second gravidity put has a different target and replaces the one above, so the key
        // ends with the dotted yf form rather than the hyphenated one. ServerKeyUrlMap repeats the
        // same pair in the same order and ends with the same value.
        hosts.put("https://gravidity.seeyouyima.com", "http://yf.gravidity.backend.example");
        hosts.put("http://api.yunqi.youzibuy.com", "http://yf-yqhd.mall.example");
        hosts.put("http://api.ximalaya.com", "http://api.ximalaya.com");
        hosts.put("http://baby.seeyouyima.com", "http://baby.backend.example");
        hosts.put("https://pay.seeyouyima.com", "https://pay.backend.example");
        hosts.put("https://nodejs-user.seeyouyima.com", "https://yf-nodejs-user.backend.example");
        hosts.put("https://try-api.seeyouyima.com", "https://yf-try-api.backend.example");
        hosts.put("https://ad-ga.seeyouyima.com", "https://yf-ad-ga.backend.example");
        hosts.put("https://onlyou-api.seeyouyima.com", "https://yf-onlyou-api.backend.example");
        this.serverKeys.addYfHosts(hosts);
    }

    @Override
    public void addHelpUrl(Map<String, String> hosts) {
        if (PatchProxy.proxy(new Object[]{hosts}, this, changeQuickRedirect, false, 14520, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The help URL is derived from whatever the view key currently maps to, so this must run
        // after an env method has filled that key. For example, after the release set it gives the
        // view backend plus /help. If the key is absent, get returns null and string concatenation
        // stores the text null followed by /help.
        hosts.put("http://view.seeyouyima.com/help", hosts.get("http://view.seeyouyima.com") + "/help");
    }
}

/*
 * Supplies symbolic SERVER_ keys for each environment, each pointing at the same base URL that
 * DomainUrlMap gives the matching URL prefix. For release, test and yf it also rewrites a run of
 * URL-prefix keys with the same targets. DomainUrlMap calls the release, test or yf method after
 * its own puts, so for shared keys the values written here are the ones kept. The class holds no
 * state of its own and writes every entry into the caller's map.
 */
package com.oblatia.framework.ui.init;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.framework.http.api.HostConfigSource;

import java.util.Map;

/**
 * It delegates to nothing else, so calling it alone yields only the SERVER_ keys and the
 * URL-prefix keys listed in each method.
 */
public class ServerKeyUrlMap implements HostConfigSource {
    /**
     * This is the same Robust hook as in DomainUrlMap; while it is null, every proxy call below
     * falls through to the normal body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void addWwwHosts(Map<String, String> hosts) {
        if (PatchProxy.proxy(new Object[]{hosts}, this, changeQuickRedirect, false, 14521, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The www set writes only symbolic keys, and their targets equal DomainUrlMap's two www
        // values.
        hosts.put("SERVER_OBLATIA", "http://www.portal.example");
        hosts.put("SERVER_WEIXIN_API", "https://api.weixin.qq.com");
    }

    @Override
    public void addReleaseHosts(Map<String, String> hosts) {
        if (PatchProxy.proxy(new Object[]{hosts}, this, changeQuickRedirect, false, 14522, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Some symbolic names do not match their hosts. SERVER_CALENDAR holds the diaries host,
        // SERVER_PRODUCT the coin host, SERVER_FRIEND the users host and SERVER_DYNAMIC the
        // friends host.
        hosts.put("SERVER_S", "http://s.backend.example");
        hosts.put("SERVER_YOUZIJIE", "http://h5.m.portal.example");
        hosts.put("SERVER_DATA", "https://data.backend.example");
        hosts.put("SERVER_CALENDAR", "https://diaries.backend.example");
        hosts.put("SERVER_NEWS", "http://news.backend.example");
        hosts.put("SERVER_COMMUNITY", "http://circle.backend.example");
        hosts.put("SERVER_PRODUCT", "http://coin.backend.example");
        hosts.put("SERVER_FRIEND", "https://users.backend.example");
        hosts.put("SERVER_DYNAMIC", "http://friends.backend.example");
        hosts.put("SERVER_VIEW", "http://view.backend.example");
        hosts.put("SERVER_GA", "https://ga.backend.example");
        hosts.put("SERVER_HAWKEYE", "http://hawkeye.backend.example");
        hosts.put("SERVER_NEWS_NODE", "https://news-node.backend.example");
        hosts.put("SERVER_AD", "https://ad.backend.example");
        // From here on the keys are URL prefixes again, repeating DomainUrlMap's release entries
        // with identical targets. Because this method runs last, a target changed only in
        // DomainUrlMap would be overwritten for these keys.
        hosts.put("http://oblatia.wx.jaeapp.com/api", "http://shop.wx.cloudapp.example/api");
        hosts.put("https://tools-node.seeyouyima.com", "https://tools-node.backend.example");
        hosts.put("https://mp.oblatia.com", "https://mp.portal.example");
        hosts.put("https://gravidity.seeyouyima.com", "https://gravidity.backend.example");
        hosts.put("http://try.seeyouyima.com", "http://try.backend.example");
        hosts.put("http://data.seeyouyima.com/", "http://data.backend.example/");
        // This repeats the gravidity put above with the same value, so one entry results.
        hosts.put("https://gravidity.seeyouyima.com", "https://gravidity.backend.example");
        hosts.put("http://api.yunqi.youzibuy.com", "http://api.yq.mall.example");
        hosts.put("https://tools.seeyouyima.com", "https://tools.backend.example");
        hosts.put("http://api.ximalaya.com", "http://api.ximalaya.com");
        hosts.put("http://baby.seeyouyima.com", "http://baby.backend.example");
        hosts.put("https://pay.seeyouyima.com", "https://pay.backend.example");
        // The URL-prefix run ends with nodejs-user, so the try-api, ad-ga and onlyou-api entries
        // come from DomainUrlMap alone.
        hosts.put("https://nodejs-user.seeyouyima.com", "https://nodejs-user.backend.example");
    }

    @Override
    public void addTestHosts(Map<String, String> hosts) {
        if (PatchProxy.proxy(new Object[]{hosts}, this, changeQuickRedirect, false, 14523, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The test symbolic targets mirror DomainUrlMap's test list; for example, SERVER_CALENDAR
        // gets the test diaries host over https.
        hosts.put("SERVER_S", "http://test.s.backend.example");
        hosts.put("SERVER_YOUZIJIE", "http://test.h5.m.portal.example");
        hosts.put("SERVER_DATA", "https://test-data.backend.example");
        hosts.put("SERVER_CALENDAR", "https://test-diaries.backend.example");
        hosts.put("SERVER_NEWS", "http://test-news.backend.example");
        hosts.put("SERVER_PRODUCT", "http://test-coin.backend.example");
        hosts.put("SERVER_FRIEND", "https://test-users.backend.example");
        hosts.put("SERVER_COMMUNITY", "http://test-circle.backend.example");
        hosts.put("SERVER_DYNAMIC", "http://test-friends.backend.example");
        hosts.put("SERVER_VIEW", "http://test-view.backend.example");
        hosts.put("SERVER_GA", "https://test-ga.backend.example");
        hosts.put("SERVER_HAWKEYE", "http://test-hawkeye.backend.example");
        hosts.put("SERVER_NEWS_NODE", "https://test-news-node.backend.example");
        hosts.put("SERVER_AD", "https://test-ad.backend.example");
        hosts.put("http://oblatia.wx.jaeapp.com/api", "http://test.wx.portal.example/api");
        // This second put on the /api key replaces the one above, which matches the final value
        // that DomainUrlMap's test set leaves.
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
    }

    @Override
    public void addYfHosts(Map<String, String> hosts) {
        if (PatchProxy.proxy(new Object[]{hosts}, this, changeQuickRedirect, false, 14524, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // As in DomainUrlMap's yf set, SERVER_YOUZIJIE takes the test target and SERVER_GA takes
        // the release target rather than a yf host.
        hosts.put("SERVER_S", "http://yf.s.backend.example");
        hosts.put("SERVER_YOUZIJIE", "http://test.h5.m.portal.example");
        hosts.put("SERVER_DATA", "https://yf-data.backend.example");
        hosts.put("SERVER_CALENDAR", "https://yf-diaries.backend.example");
        hosts.put("SERVER_NEWS", "http://yf-news.backend.example");
        hosts.put("SERVER_COMMUNITY", "http://yf-circle.backend.example");
        hosts.put("SERVER_PRODUCT", "http://yf-coin.backend.example");
        hosts.put("SERVER_FRIEND", "https://yf-users.backend.example");
        hosts.put("SERVER_DYNAMIC", "http://yf-friends.backend.example");
        hosts.put("SERVER_VIEW", "http://yf-view.backend.example");
        hosts.put("SERVER_GA", "https://ga.backend.example");
        hosts.put("SERVER_HAWKEYE", "http://yf-hawkeye.backend.example");
        hosts.put("SERVER_NEWS_NODE", "https://yf-news-node.backend.example");
        hosts.put("SERVER_AD", "https://yf-ad.backend.example");
        hosts.put("http://oblatia.wx.jaeapp.com/api", "http://commerce.wx.cloudapp.example");
        hosts.put("http://oblatia.wx.jaeapp.com/api", "http://shop-1.wx.cloudapp.example/api");
        hosts.put("https://tools.seeyouyima.com", "http://yf-tools.backend.example");
        hosts.put("https://tools-node.seeyouyima.com", "https://yf-tools-node.backend.example");
        hosts.put("https://mp.oblatia.com", "https://yf-mp.portal.example");
        hosts.put("https://gravidity.seeyouyima.com", "http://yf-gravidity.backend.example");
        hosts.put("http://try.seeyouyima.com", "http://yf-try.backend.example");
        hosts.put("http://data.seeyouyima.com/", "https://yf-data.backend.example/");
        // This put replaces the gravidity line above with a different target, leaving the dotted
        // yf form.
        hosts.put("https://gravidity.seeyouyima.com", "http://yf.gravidity.backend.example");
        hosts.put("http://api.yunqi.youzibuy.com", "http://yf-yqhd.mall.example");
        hosts.put("http://api.ximalaya.com", "http://api.ximalaya.com");
        // In yf, baby and pay point at the release hosts, as they do in DomainUrlMap.
        hosts.put("http://baby.seeyouyima.com", "http://baby.backend.example");
        hosts.put("https://pay.seeyouyima.com", "https://pay.backend.example");
        hosts.put("https://nodejs-user.seeyouyima.com", "https://yf-nodejs-user.backend.example");
    }

    @Override
    public void addHelpUrl(Map<String, String> hosts) {
        if (PatchProxy.proxy(new Object[]{hosts}, this, changeQuickRedirect, false, 14525, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // This reads the view URL-prefix key, not SERVER_VIEW, and this class never puts that key,
        // so the map must already hold it from DomainUrlMap. For example, after the release set
        // SERVER_EXPLAIN becomes the view backend plus /help; without that key it becomes the text
        // null followed by /help.
        hosts.put("SERVER_EXPLAIN", hosts.get("http://view.seeyouyima.com") + "/help");
    }
}

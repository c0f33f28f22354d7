// Stand-in for the app's servers: start-up, configuration, ad, banner, update and page endpoints of the stand-in server.
package com.quasalia.standin;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What the app asks for while it starts (tab config, splash and pop ads, register guide, device
 * info, web intercept links, the bottom-menu and new-config sections, banners, update check,
 * server time) and the H5 pages and images it links to.
 */
final class ConfigApi {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final Store store;

    ConfigApi(Store store) {
        this.store = store;
    }

    void register(StandInServer s) {
        // MainActivity.getTabInfos (HomeTabEntity: Code, Result{TabInfo, TabBarSetting, GoodsNewsABPlan})
        s.on("/my/GetTabsFromSetting", this::tabs);
        // AdIntentService (AdDataNew: FullAdDtos, PopAdDtos)
        s.on("/ad/GetAdList", this::ads);
        // SplashActivity.requestRegisterGuide (RegisterGuideData: introsBanners[{Id, ImgUrl}])
        s.on("/ad/GetRegisterGuide", this::registerGuide);
        // SplashActivity.saveDeviceInfo (BaseEntry: rt)
        s.on("/my/SaveDeviceInfo", this::saveDeviceInfo);
        // MainActivity.uploadStartAppInfo
        s.on("/my/UploadAppInfo", this::saveDeviceInfo);
        // MainActivity.getWebIntercept: a JSON array of links, stored raw and read back by BaseWebViewClient
        s.on("/config/GetWebIntercept", r -> store.get("webInterceptLinks"));
        // ConfigsService.fetchBottomMenuConfig -> ConfigUtil.updateAll
        s.on("/config/GetBottomMenu", this::bottomMenu);
        // ConfigsService.fetchNewConfig -> NewConfigUtil.updateFromJson
        s.on("/config/GetNewConfig", this::newConfig);
        // BannerUrls.getHomeBannersUrl, SortBannerHelper (HomeBanners: rt, result{Key, Advertisement[AdModule]})
        s.on("/chaogao/GetHomeBanners460", this::banners);
        s.on("/search/GetSearchBanner", this::banners);
        // BannerUrls.getNextRemindUrl, RemindCountdown (NextRemindInfo: Count, MilliSeconds)
        s.on("/chaogao/GetNextRemindInfo", this::nextRemind);
        // SortBannerHelper.postRemoteConfig (BaseEntry: rt)
        s.on("/chaogao/SetBannerRemind", this::setRemind);
        // CacheVersionLoader (CgfCacheVersion)
        s.on("/config/GetCacheVersion", r -> Json.obj("rt", 1, "msg", "", "result", store.get("cacheVersion")));
        // UpdateManager.requestUpdateInfo, MainActivity.checkUpdateVersion (rt, msg, result{VersionCode, VersionName, Url})
        s.on("/home/getupdate", this::update);
        // LauncherHelper, CollectionHelper, ProductCollectUtils (ServerTime: rt, time)
        s.on("/config/ServerTime", this::serverTime);
        s.on("/config/BackupServerTime", this::serverTime);
        s.on("/collect/GetCollectTime", this::serverTime);
        // MainActivity.getFindingTabRedCircle (FindTabRedCircle: rt, result = newest item stamp)
        s.on("/find/GetRedCircle", this::findRedCircle);
        // FindActivity (FindDetail: FindingBanner, FindingDetail = groups of entries), from the data file
        s.on("/find/GetFindDetail", r -> store.get("find"));
        // MiPushManager (PushTags: result{Tag, DelTag})
        s.on("/push/GetTags", this::pushTags);
        // SubmitDeviceIdService, MiPushManager (Result: rt)
        s.on("/push/SubmitDeviceId", this::saveDeviceInfo);
        // event reports (ApiConfig.reportEvent, reportAd, uploadEvent ...): counted, answered rt 1
        s.onPrefix("/report/", this::report);
        // H5 pages the app opens in its WebViews (protocol, privacy, help ...), from the data file
        s.onPrefix("/page/", r -> page(r.path.substring(r.path.toLowerCase().indexOf("/page/") + "/page/".length()), r));
        // the H5 pages as ApiConfig names them (host + "/m/..."), and AccountApi's agreements (SERVER_VIEW + "/h5/agreement/...")
        String[][] pages = {{"/m/home", "home"}, {"/m/cart", "cart"}, {"/m/my/cart", "cart"}, {"/m/help/questions", "question"},
                {"/m/help/reward_rule", "rewardrule"}, {"/m/privacy/policy", "privacy"}, {"/m/privacy/protocol", "protocol"},
                {"/m/user/protocol", "protocol"}, {"/m/privacy/jump", "privacy"}, {"/m/my/red_packet", "redpacket"},
                {"/m/my/super_member", "supermember"}, {"/m/auction", "auction"}, {"/m/auction/rules", "auction"},
                {"/m/auction/win_records", "auction"}, {"/m/cgh", "assistant"}, {"/m/cgf", "assistant"}, {"/m/my/account", "account"},
                {"/m/notice/buy", "noticebuy"}, {"/m/user", "noticebuy"}, {"/m/report", "report"}, {"/m/inform", "report"},
                {"/m/taobao", "taobao"}, {"/api/guide/verify_code", "guide"}, {"/h5/agreement/user", "protocol"},
                {"/h5/agreement/declaration", "declaration"}, {"/h5/agreement/privacy", "privacy"}};
        for (String[] p : pages) {
            String name = p[1];
            s.on(p[0], r -> page(name, r));
        }
        // ApiConfig.getImageHost() + domain/name, getShareImageUrl(): pictures like /img/
        s.onPrefix("/images/", r -> Png.reply(r.path));
        // ApiUrlBuilder.getAdStringUrl: scripts the web views run (a JSON array)
        s.on("/api/web/ad_scripts", r -> store.get("adScripts"));
        // images named by the data file: drawn here as small PNGs
        s.onPrefix("/img/", r -> Png.reply(r.path));
    }

    private Object tabs(Req r) {
        Map<String, Object> cfg = store.map("tabConfig");
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> tabs = (List<Map<String, Object>>) cfg.getOrDefault("TabInfo", new ArrayList<>());
        tabs.sort(Comparator.comparingInt(t -> Store.integer(t, "Position")));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("TabInfo", tabs);
        result.put("TabBarSetting", cfg.get("TabBarSetting"));
        if (cfg.get("GoodsNewsABPlan") != null) {
            result.put("GoodsNewsABPlan", cfg.get("GoodsNewsABPlan"));
        }
        if (cfg.get("HomeSearchABCPlan") != null) {
            result.put("HomeSearchABCPlan", cfg.get("HomeSearchABCPlan"));
        }
        return Json.obj("Code", 1, "Result", result);
    }

    /** The ads on line now (between OnlineTime and DownLineTime), for a logged-in user or for all. */
    private Object ads(Req r) {
        Map<String, Object> ads = store.map("ads");
        String userId = r.param("userId");
        boolean loggedIn = userId != null && !"0".equals(userId) && store.userById(userId) != null;
        return Json.obj("FullAdDtos", live(ads.get("full"), loggedIn), "PopAdDtos", live(ads.get("pop"), loggedIn));
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> live(Object list, boolean loggedIn) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (!(list instanceof List)) {
            return out;
        }
        String now = LocalDateTime.now().format(TIME);
        for (Object o : (List<Object>) list) {
            Map<String, Object> ad = (Map<String, Object>) o;
            String on = Store.str(ad, "OnlineTime");
            String off = Store.str(ad, "DownLineTime");
            if (!on.isEmpty() && on.compareTo(now) > 0) {
                continue;
            }
            if (!off.isEmpty() && off.compareTo(now) < 0) {
                continue;
            }
            if (Store.integer(ad, "NeedLogin") == 1 && !loggedIn) {
                continue;
            }
            out.add(ad);
        }
        out.sort(Comparator.comparingInt(a -> Store.integer(a, "Sort")));
        return out;
    }

    private Object registerGuide(Req r) {
        return Json.obj("rt", 1, "introsBanners", live(store.get("registerGuide"), false));
    }

    private Object saveDeviceInfo(Req r) {
        String device = r.param("DeviceToken", "deviceId", "regId", "device_id");
        if (device == null) {
            return Json.obj("rt", 0, "msg", "no device id");
        }
        Map<String, Object> d = store.devices.computeIfAbsent(device, k -> new LinkedHashMap<>());
        d.putAll(r.params);
        d.put("seen", LocalDateTime.now().format(TIME));
        return Json.obj("rt", 1, "msg", "ok");
    }

    /**
     * ConfigUtil.updateAll reads each section by name; a section whose key the client already holds
     * ("key", "switchKey", "faceKey", ...) is left out so its cache stays.
     */
    private Object bottomMenu(Req r) {
        Map<String, Object> cfg = store.map("bottomMenuConfig");
        Map<String, Object> out = new LinkedHashMap<>();
        @SuppressWarnings("unchecked")
        Map<String, Object> keyed = (Map<String, Object>) cfg.getOrDefault("keyed", new LinkedHashMap<>());
        for (Map.Entry<String, Object> e : cfg.entrySet()) {
            if (!"keyed".equals(e.getKey())) {
                out.put(e.getKey(), e.getValue());
            }
        }
        for (Map.Entry<String, Object> e : keyed.entrySet()) {
            @SuppressWarnings("unchecked")
            Map<String, Object> section = (Map<String, Object>) e.getValue();
            String param = Store.str(section, "param");
            String key = Store.str(section, "key");
            if (!key.isEmpty() && key.equals(r.param(param))) {
                continue;
            }
            out.put(Store.str(section, "keyName"), key);
            // "result" is the web pages' bottom menus (ConfigUtil.updateBottomMenu), as the new config's ShareConfig
            out.put(e.getKey(), "result".equals(e.getKey()) ? store.get("bottomMenus") : section.get("value"));
        }
        out.put("rt", 1);
        return out;
    }

    /**
     * NewConfigUtil: each "XConfig" section goes with its "XKey"; the client sends the keys it has. ShareConfig is the
     * web pages' bottom menus (BottomMenu: the page's menu Type, Line1 and Line2 of items by their Type).
     */
    private Object newConfig(Req r) {
        Map<String, Object> cfg = store.map("newConfig");
        cfg.put("ShareConfig", store.get("bottomMenus"));
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : cfg.entrySet()) {
            String name = e.getKey();
            if (name.endsWith("Key")) {
                continue;
            }
            String keyName = name.endsWith("Config") ? name.substring(0, name.length() - "Config".length()) + "Key" : null;
            if (keyName != null && cfg.containsKey(keyName)) {
                String key = Store.str(cfg, keyName);
                if (key.equals(r.param(keyName))) {
                    continue;
                }
                out.put(keyName, key);
            }
            out.put(name, e.getValue());
        }
        out.put("rt", 1);
        return out;
    }

    /**
     * The banner modules whose PositionFlag is among the requested positionKeys (all when none are
     * named). Key is a version of exactly that content, so a client holding the same key keeps its
     * cache.
     */
    private Object banners(Req r) {
        String keys = r.param("positionKeys", "positionKey", "key2");
        Set<String> wanted = new LinkedHashSet<>();
        if (keys != null) {
            wanted.addAll(Arrays.asList(keys.split("[,|]")));
        }
        List<Map<String, Object>> modules = new ArrayList<>();
        for (Map<String, Object> m : store.list("banners")) {
            if (wanted.isEmpty() || wanted.contains(Store.str(m, "PositionFlag"))) {
                m.put("FirstAds", liveFirstAds(m.get("FirstAds")));
                modules.add(m);
            }
        }
        String version = Integer.toHexString(Json.write(modules).hashCode());
        return Json.obj("rt", 1, "msg", "", "result", Json.obj("Key", version, "Advertisement", modules));
    }

    @SuppressWarnings("unchecked")
    private static Object liveFirstAds(Object firstAds) {
        if (firstAds instanceof List) {
            for (Object f : (List<Object>) firstAds) {
                Map<String, Object> first = (Map<String, Object>) f;
                List<Map<String, Object>> seconds = new ArrayList<>();
                if (first.get("SecondAds") instanceof List) {
                    for (Object sa : (List<Object>) first.get("SecondAds")) {
                        seconds.add((Map<String, Object>) sa);
                    }
                }
                seconds.sort(Comparator.comparingInt(a -> Store.integer(a, "Sort")));
                first.put("SecondAds", seconds);
            }
        }
        return firstAds;
    }

    /** Time left until the next hour named in the data file's remind schedule, and how many items come then. */
    private Object nextRemind(Req r) {
        String module = r.paramOr("moduleCode", "");
        Map<String, Object> plan = store.map("remind");
        @SuppressWarnings("unchecked")
        List<Object> hours = (List<Object>) plan.getOrDefault("hours", new ArrayList<>());
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime next = null;
        for (Object h : hours) {
            LocalDateTime t = now.toLocalDate().atTime(((Number) h).intValue(), 0);
            if (t.isAfter(now) && (next == null || t.isBefore(next))) {
                next = t;
            }
        }
        if (next == null && !hours.isEmpty()) {
            next = now.toLocalDate().plusDays(1).atTime(((Number) hours.get(0)).intValue(), 0);
        }
        if (next == null) {
            return Json.obj("rt", 0, "msg", "no remind plan");
        }
        long ms = java.time.Duration.between(now, next).toMillis();
        int count = 0;
        for (Map<String, Object> p : store.list("products")) {
            if (module.isEmpty() || module.equals(Store.str(p, "module"))) {
                count++;
            }
        }
        return Json.obj("rt", 1, "Count", count, "MilliSeconds", String.valueOf(ms));
    }

    private Object setRemind(Req r) {
        String id = r.param("RId");
        if (id == null) {
            return Json.obj("rt", 0, "msg", "no remind id");
        }
        store.devices.computeIfAbsent("remind:" + r.paramOr("Unid", "0"), k -> new LinkedHashMap<>()).put(id, r.paramOr("Type", ""));
        return Json.obj("rt", 1, "msg", "ok");
    }

    /** rt 1 when the release in the data file is newer than the version the client names (parameter or User-Agent). */
    private Object update(Req r) {
        Map<String, Object> rel = store.map("release");
        int latest = Store.integer(rel, "VersionCode");
        int have = r.intParam(-1, "versionCode", "VersionCode", "v_code");
        String haveName = r.param("version", "v", "VersionName");
        String ua = r.header("user-agent");
        if (haveName == null && ua != null && ua.matches("[0-9][0-9.]*\\(.*")) {
            // the app's User-Agent (Session) starts with its versionName
            haveName = ua.substring(0, ua.indexOf('('));
        }
        // a client that names no version gets rt 0 with the release, and compares VersionCode itself
        boolean newer = latest > 0 && (have < 0 ? haveName != null && compareVersions(Store.str(rel, "VersionName"), haveName) > 0 : latest > have);
        return Json.obj("rt", newer ? 1 : 0, "msg", newer ? Store.str(rel, "Notes") : "already latest", "result", rel);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Object serverTime(Req r) {
        long now = System.currentTimeMillis();
        return Json.obj("rt", 1, "time", String.valueOf(now), "date", LocalDateTime.now(ZoneId.systemDefault()).format(TIME));
    }

    private Object findRedCircle(Req r) {
        String newest = "";
        for (Map<String, Object> p : store.list("products")) {
            String t = Store.str(p, "onlineTime");
            if (t.compareTo(newest) > 0) {
                newest = t;
            }
        }
        return Json.obj("rt", 1, "result", newest);
    }

    private Object pushTags(Req r) {
        Map<String, Object> user = store.currentUser(r);
        List<String> tags = new ArrayList<>();
        tags.add(user == null ? "guest" : "member");
        tags.add("v" + Store.str(store.map("release"), "VersionName").replace('.', '_'));
        return Json.obj("rt", 1, "result", Json.obj("Tag", String.join(",", tags), "DelTag", user == null ? "member" : "guest"));
    }

    private Object report(Req r) {
        String event = r.path.substring(r.path.lastIndexOf('/') + 1);
        Map<String, Object> counts = store.devices.computeIfAbsent("report-counts", k -> new java.util.concurrent.ConcurrentHashMap<>());
        counts.merge(event, 1L, (a, b) -> (Long) a + (Long) b);
        return Json.obj("rt", 1, "msg", "ok", "code", 0);
    }

    /** An H5 page from the data file's "pages" (title and paragraphs), or 404. */
    Object page(String pageName, Req r) {
        String name = pageName.replaceAll("\\.html?$", "");
        Map<String, Object> pages = store.map("pages");
        Object page = null;
        for (Map.Entry<String, Object> e : pages.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                page = e.getValue();
            }
        }
        if (!(page instanceof Map)) {
            return new StandInServer.Reply(404, "text/html; charset=utf-8",
                    ("<html><body><h1>404</h1><p>" + esc(name) + "</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> p = (Map<String, Object>) page;
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>")
                .append(esc(Store.str(p, "title"))).append("</title></head><body><h1>")
                .append(esc(Store.str(p, "title"))).append("</h1>");
        if (p.get("paragraphs") instanceof List) {
            for (Object para : (List<?>) p.get("paragraphs")) {
                b.append("<p>").append(esc(String.valueOf(para))).append("</p>");
            }
        }
        Map<String, Object> user = store.currentUser(r);
        if (user != null) {
            b.append("<p class=\"user\">").append(esc(Store.str(user, "nickname"))).append("</p>");
        }
        b.append("<p class=\"date\">").append(LocalDate.now()).append("</p></body></html>");
        return StandInServer.Reply.html(b.toString());
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

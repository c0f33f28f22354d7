// Stand-in for the app's servers: the sale module's (ecobase UrlConstants / ServerUrl) endpoints of the stand-in server.
package com.quasalia.standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The sale module's paths (UrlConstants: activeHost + "tae_..." and friends; ServerUrl: "/check_in",
 * "/users/me/my_coin" ...), answered as {"code":0,"message":...,"data":...} from the same products,
 * categories, favourites, sign-ins and coins as the main app.
 */
final class EcoApi {
    private final Store store;
    private final ShopApi shop;

    EcoApi(Store store) {
        this.store = store;
        this.shop = new ShopApi(store);
    }

    static Map<String, Object> ok(Object data) {
        return Json.obj("status", true, "code", 0, "message", "success", "msg", "success", "data", data);
    }

    /** AppConfigManager.parseConfig's form: a bare list of {"type": switch name, "status", "data"}. */
    @SuppressWarnings("unchecked")
    private Object switches(Req r) {
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Object> e : store.map("ecoConfig").entrySet()) {
            Map<String, Object> entry = Json.obj("type", e.getKey());
            entry.putAll((Map<String, Object>) e.getValue());
            out.add(entry);
        }
        return out;
    }

    static Map<String, Object> error(int code, String msg) {
        return Json.obj("status", false, "code", code, "message", msg, "msg", msg, "data", null);
    }

    void register(StandInServer s) {
        s.on("/tae_config", this::switches);
        s.on("/tae_channel_common", r -> ok(channelCommon()));
        s.on("/bottom_tab", r -> ok(store.get("ecoBottomTabs")));
        s.on("/client_components", r -> ok(store.get("ecoBottomTabs")));
        s.on("/door", r -> ok(ConfigApi.live(store.map("ads").get("full"), store.currentUser(r) != null)));
        s.on("/advertise", r -> ok(ConfigApi.live(store.map("ads").get("pop"), store.currentUser(r) != null)));
        s.on("/tae_search_keyword_list", r -> {
            List<String> words = new ArrayList<>();
            for (Map<String, Object> w : store.list("hotWords")) {
                words.add(Store.str(w, "word"));
            }
            return ok(Json.obj("keywords", words));
        });
        s.on("/tae_search_item_list", this::search);
        s.on("/tae_search_tb_item_list", this::search);
        s.on("/tae_suggest_item_list", this::search);
        s.on("/tae_item_list", this::search);
        s.on("/tae_item_list_common", r -> r.param("brand_area_id") != null ? session(r) : search(r));
        s.on("/tae_new_item_list", r -> {
            r.params.putIfAbsent("sort", "new");
            return search(r);
        });
        s.on("/tae_category_client_item_list", this::search);
        s.on("/tae_channel_list", r -> ok(channels()));
        s.on("/tae_channel_market", this::channelMarket);
        s.on("/tae_channel_brand", this::channelBrands);
        s.on("/special_tab_category", r -> ok(shop.categoryTree()));
        s.on("/addItemFavorite", r -> favourite(r, true));
        s.on("/delItemFavorite", r -> favourite(r, false));
        s.on("/tae_item_favorite_list", this::favourites);
        s.on("/check_in", this::checkIn);
        s.on("/users/me/my_coin", this::myCoin);
        s.on("/users_total_currency", this::myCoin);
        s.on("/tae_coin", this::myCoin);
        s.on("/currency-tasks", this::tasks);
        s.on("/currency-log", this::currencyLog);
    }

    private String userKey(Req r) {
        Map<String, Object> u = store.currentUser(r);
        return u == null ? "device:" + r.paramOr("device_id", r.paramOr("deviceId", "guest")) : Store.str(u, "userId");
    }

    /** Keyword, category ids, sort_type (1 sales, 2 price up, 3 price down, 4 newest) and page. */
    private Object search(Req r) {
        String sortType = r.paramOr("sort_type", "");
        switch (sortType) {
            case "1": r.params.put("sort", "sales"); break;
            case "2": r.params.put("sort", "price_asc"); break;
            case "3": r.params.put("sort", "price_desc"); break;
            case "4": r.params.put("sort", "new"); break;
            default: break;
        }
        String cats = r.param("category_ids", "category_id", "channel_id");
        if (cats != null) {
            r.params.put("cids", cats);
        }
        int page = Math.max(1, r.intParam(1, "page"));
        int size = Math.max(1, r.intParam(20, "page_size", "size"));
        List<Map<String, Object>> found = shop.filter(r, null);
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> p : ShopApi.page(found, page, size)) {
            items.add(item(p));
        }
        return ok(Json.obj("total", found.size(), "page", page, "has_more", page * size < found.size(), "item_list", items));
    }

    Map<String, Object> item(Map<String, Object> p) {
        return Json.obj("id", Store.str(p, "ID"), "item_id", Store.str(p, "ID"), "name", Store.str(p, "Title"),
                "picture", Store.str(p, "ImgUrl"), "vip_price", Store.num(p, "NowPrice"), "original_price", Store.num(p, "OldPrice"),
                "purchase_btn", "去购买", "redirect_url", Store.str(p, "Link"), "sale_num", Store.integer(p, "HasSaleNum"),
                "shop_type", Boolean.TRUE.equals(p.get("isTmall")) ? 2 : 1, "coupon", Store.num(p, "coupon"));
    }

    /** The sale common answer; its notice (notice_push) is the most sold goods, under the data's notice text. */
    private Object channelCommon() {
        Map<String, Object> common = store.map("ecoChannelCommon");
        Map<String, Object> top = null;
        for (Map<String, Object> p : shop.products()) {
            if (top == null || Store.integer(p, "HasSaleNum") > Store.integer(top, "HasSaleNum")) {
                top = p;
            }
        }
        if (top != null) {
            common.put("notice_push", Json.obj("id", Store.integer(top, "ID"), "name", Store.str(top, "Title"),
                    "recommend_text", common.remove("notice_text"), "vip_price", Store.str(top, "NowPrice"),
                    "original_price", Store.str(top, "OldPrice"), "image", Store.str(top, "ImgUrl"), "redirect_url", Store.str(top, "Link")));
        }
        return common;
    }

    /** Sale channels: "all goods" first, then one per top category, each routed as /sale/channel. */
    private Object channels() {
        List<Object> list = new ArrayList<>();
        list.add(Json.obj("id", 0, "channel_type", 1, "channel_name", "精选", "redirect_url", saleLink("/sale/channel", "channel_id", 0)));
        for (Map<String, Object> c : shop.categoryTree()) {
            list.add(Json.obj("id", Store.integer(c, "id"), "channel_type", 1, "channel_name", Store.str(c, "name"),
                    "redirect_url", saleLink("/sale/channel", "channel_id", Store.integer(c, "id"))));
        }
        list.add(Json.obj("id", 0, "channel_type", 2, "channel_name", "品牌", "redirect_url", saleLink("/brand", "channel_type", 2)));
        return Json.obj("channel_list", list);
    }

    /** A sale link in the form the app reads (ParamUtils.getParamsObject): its values as base64 JSON in "params". */
    static String saleLink(String path, Object... kv) {
        return "oblatia://" + path + "?params=" + java.util.Base64.getUrlEncoder().withoutPadding()
                .encodeToString(Json.write(Json.obj(kv)).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The goods of a channel (or of one of its sub categories): those of the category and its sub categories (channel 0: all goods). */
    private List<Map<String, Object>> channelGoods(Req r) {
        int channel = r.intParam(0, "channel_id");
        List<Integer> cats = new ArrayList<>(List.of(channel));
        for (Map<String, Object> c : store.list("categories")) {
            if (Store.integer(c, "parentId") == channel) {
                cats.add(Store.integer(c, "id"));
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : shop.products()) {
            if (channel == 0 || cats.contains(Store.integer(p, "categoryId"))) {
                out.add(p);
            }
        }
        return out;
    }

    /** A channel's market: its sub categories. */
    private Object channelMarket(Req r) {
        int channel = r.intParam(0, "channel_id");
        List<Object> cats = new ArrayList<>();
        for (Map<String, Object> c : store.list("categories")) {
            if (channel != 0 && Store.integer(c, "parentId") == channel) {
                cats.add(Json.obj("id", Store.integer(c, "id"), "name", Store.str(c, "name"), "picture", Store.str(c, "icon")));
            }
        }
        return ok(Json.obj("banner_data", new ArrayList<>(), "category_data", cats));
    }

    /**
     * A channel's rows, 10 a page. Channel type 2 (brands) gives one row per shop, opening that
     * shop's session, with the prices of its cheapest goods; other channels give the goods.
     */
    private Object channelBrands(Req r) {
        int page = Math.max(1, r.intParam(1, "page"));
        List<Object> rows = new ArrayList<>();
        if (r.intParam(0, "channel_type") == 2) {
            List<String> shops = shops();
            for (int i = 0; i < shops.size(); i++) {
                List<Map<String, Object>> goods = session(shops.get(i));
                Map<String, Object> cheapest = goods.stream().min(Comparator.comparingDouble(p -> Store.num(p, "NowPrice"))).get();
                rows.add(Json.obj("id", i + 1, "brand_area_id", i + 1, "name", shops.get(i),
                        "picture", Store.str(goods.get(0), "ImgUrl"), "redirect_url", saleLink("/sale/session", "brand_area_id", i + 1),
                        "vip_price", Store.str(cheapest, "NowPrice"), "original_price", Store.str(cheapest, "OldPrice")));
            }
        } else {
            for (Map<String, Object> p : channelGoods(r)) {
                rows.add(item(p));
            }
        }
        return ok(Json.obj("list_style_id", 0, "bottom_text", "", "item_list", ShopApi.page(rows, page, 10)));
    }

    /** The brand areas (sessions): one per shop, numbered from 1 in the order of the products. */
    private List<String> shops() {
        List<String> shops = new ArrayList<>();
        for (Map<String, Object> p : shop.products()) {
            if (!shops.contains(Store.str(p, "Shop"))) {
                shops.add(Store.str(p, "Shop"));
            }
        }
        return shops;
    }

    private List<Map<String, Object>> session(String shopName) {
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Map<String, Object> p : shop.products()) {
            if (Store.str(p, "Shop").equals(shopName)) {
                goods.add(p);
            }
        }
        return goods;
    }

    /**
     * A brand area (session): its shop's goods, 10 a page, under one tab per category they are in,
     * with the area's header (its shop as description, the next area).
     */
    private Object session(Req r) {
        List<String> shops = shops();
        int id = r.intParam(0, "brand_area_id");
        if (id < 1 || id > shops.size()) {
            return error(404, "专场不存在");
        }
        List<Object> tabs = new ArrayList<>();
        List<Object> items = new ArrayList<>();
        List<Integer> tabIds = new ArrayList<>();
        List<Map<String, Object>> goods = session(shops.get(id - 1));
        for (Map<String, Object> p : goods) {
            if (!tabIds.contains(Store.integer(p, "categoryId"))) {
                tabIds.add(Store.integer(p, "categoryId"));
                tabs.add(Json.obj("id", Store.integer(p, "categoryId"), "name", Store.str(p, "categoryName")));
            }
        }
        for (Map<String, Object> p : ShopApi.page(goods, Math.max(1, r.intParam(1, "page")), 10)) {
            Map<String, Object> item = item(p);
            item.put("brand_area_tab_id", Store.integer(p, "categoryId"));
            items.add(item);
        }
        return ok(Json.obj("brand_area_id", id, "next_brand_area_id", id < shops.size() ? id + 1 : 0,
                "brand_area_description", shops.get(id - 1), "brand_area_tab_list", tabs, "item_list", items));
    }

    private Object favourite(Req r, boolean add) {
        String id = r.param("item_id", "itemId", "id");
        if (id == null || shop.product(id) == null) {
            return error(404, "商品不存在");
        }
        if (add) {
            store.favouritesOf(userKey(r)).add(id);
        } else {
            store.favouritesOf(userKey(r)).remove(id);
        }
        return ok(Json.obj("item_id", id, "is_favorite", add));
    }

    private Object favourites(Req r) {
        List<Object> items = new ArrayList<>();
        for (String id : new ArrayList<>(store.favouritesOf(userKey(r)))) {
            Map<String, Object> p = shop.product(id);
            if (p != null) {
                items.add(item(p));
            }
        }
        return ok(Json.obj("total", items.size(), "item_list", items));
    }

    private Object checkIn(Req r) {
        Map<String, Object> u = store.currentUser(r);
        if (u == null) {
            return error(401, "请先登录");
        }
        String id = Store.str(u, "userId");
        List<LocalDate> days = store.signInsOf(id);
        boolean already;
        synchronized (days) {
            already = days.contains(LocalDate.now());
            if (!already) {
                days.add(LocalDate.now());
            }
        }
        int reward = 0;
        if (!already) {
            reward = store.signInReward(store.streak(id));
            store.addCoins(u, reward, "签到");
        }
        return ok(Json.obj("is_check_in", true, "already", already, "coin", reward, "continuous_days", store.streak(id),
                "total_coin", store.coins(u)));
    }

    private Object myCoin(Req r) {
        Map<String, Object> u = store.currentUser(r);
        if (u == null) {
            return error(401, "请先登录");
        }
        return ok(Json.obj("coin", store.coins(u), "total_currency", store.coins(u),
                "is_check_in", store.signInsOf(Store.str(u, "userId")).contains(LocalDate.now())));
    }

    private Object tasks(Req r) {
        Map<String, Object> u = store.currentUser(r);
        List<Map<String, Object>> tasks = store.list("coinTasks");
        tasks.sort(Comparator.comparingInt(t -> Store.integer(t, "sort")));
        if (u != null) {
            boolean signed = store.signInsOf(Store.str(u, "userId")).contains(LocalDate.now());
            for (Map<String, Object> t : tasks) {
                if ("check_in".equals(Store.str(t, "type"))) {
                    t.put("is_done", signed);
                }
            }
        }
        return ok(tasks);
    }

    private Object currencyLog(Req r) {
        Map<String, Object> u = store.currentUser(r);
        if (u == null) {
            return error(401, "请先登录");
        }
        if ("POST".equals(r.method)) {
            String task = r.param("task", "type");
            for (Map<String, Object> t : store.list("coinTasks")) {
                if (Store.str(t, "type").equals(task) && !"check_in".equals(task)) {
                    int coin = Store.integer(t, "coin");
                    store.addCoins(u, coin, Store.str(t, "title"));
                    return ok(Json.obj("coin", coin, "total_coin", store.coins(u)));
                }
            }
            return error(400, "未知任务");
        }
        List<Map<String, Object>> log = new ArrayList<>(store.coinLog.getOrDefault(Store.str(u, "userId"), new ArrayList<>()));
        java.util.Collections.reverse(log);
        return ok(log);
    }
}

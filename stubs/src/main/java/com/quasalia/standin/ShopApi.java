// Stand-in for the app's servers: search, product, category, mall and hot-word endpoints of the stand-in server.
package com.quasalia.standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Answers from the data file's products, categories, malls and hot words: search with keyword,
 * price, mall, area, category, free-shipping and coupon filters, sorting and pages; category and
 * feed pages; product detail; the mall directory; suggestions and hot words.
 */
final class ShopApi {
    /** Fields of a product in the data file that only the server reads; they are not sent. */
    private static final Set<String> INTERNAL = Set.of("categoryId", "keywords", "module", "onlineTime", "isTmall", "coupon", "area", "mallCode");
    private final Store store;

    ShopApi(Store store) {
        this.store = store;
    }

    void register(StandInServer s) {
        // SearchTaobaoActivity.getHotWord (HotWord: rt "1", result [words])
        s.on("/search/GetHotWords", this::hotWords);
        // SearchTaobaoActivity suggestions (TaobaoSearchKeyword: result [[word, count]])
        s.on("/search/GetSuggest", this::suggest);
        // SearchModelImpl / NativeSearchResultFragment / BottomSearchPopUpsUtil (SearchResultData)
        s.on("/search/NativeSearch", r -> search(r, null));
        s.on("/search/SearchAll", r -> search(r, null));
        s.on("/search/SearchFreeShipping", r -> search(r, "freeShipping"));
        s.on("/search/SearchCoupon", r -> search(r, "coupon"));
        s.on("/search/GetSearchResult", r -> search(r, null));
        // SearchModelImpl.loadSearchLabels, BottomSearchPopUpsUtil: labels for a keyword
        s.on("/search/GetSearchLabels", this::labels);
        // BottomSearchPopUpsUtil.checkClipboradSearchKeyword (rt, data = keyword, clear)
        s.on("/search/ClipboardKeyword", this::clipboard);
        // H5 search pages (ApiConfig.getSearchUrl / getSearchPageUrl): "/home/tbsearch" is the path MallDetailActivity checks for
        s.on("/home/tbsearch", this::searchPage);
        s.on("/home/tbsearchi270", this::searchPage);
        // HomeSearchModel / SearchPresenter.loadCategoryBar (CategoryBarEntity: rt, Key, Categories)
        s.on("/home/GetHomeModules", this::categoryBar);
        // SearchPresenter.loadCategoryGoods (CategoryRecommand: rt, Key, PageCount, CateGoryGoods)
        s.on("/home/GetCategoryGoods", r -> categoryGoods(r, false));
        s.on("/home/GetGoodsNews", r -> categoryGoods(r, true));
        // HomePresenter.loadHybridFeeds (HyBridInfo: rt, Key, PageCount, CateGoryGoods, Advertisement)
        s.on("/home/GetPageData", this::feed);
        // category H5 tab page ("/home/catetory" is the path MainActivity looks for in a tab link)
        s.on("/home/catetory", this::categoryPage);
        s.on("/home/GetCategories", r -> Json.obj("rt", 1, "result", categoryTree()));
        // CommonProductActivity (ProductDetailInfo: productInfo, good, bottomBar, countDown, totalMs)
        s.on("/product/GetDetail", this::detail);
        s.on("/product/GetGoodBar", this::detail);
        s.on("/product/item", this::itemPage);
        // SearchTaobaoActivity.getStoreList (StoreEntity: key, content [Store])
        s.on("/mall/GetAllMalls", this::allMalls);
        // AssistantPresenter (MallList: rt, result [MallGroup{FirstCode, Data}]; RecommendMalls: rt, malls)
        s.on("/mall/GetMallList", this::mallGroups);
        s.on("/mall/GetRecommendMalls", this::recommendMalls);
        // MallRequesterImpl.postEvent (Code, Message)
        s.on("/mall/MallEvent", this::mallEvent);
        // StoreGridAdapter (Result: rt)
        s.on("/mall/RemoveMall", this::removeMall);
        // BottomTipNewUtil / ShopPopupWindow (rt, result{Show, ContentType, Content, PopUpButton, DescriptionUrlType})
        s.on("/mall/GetMallInfo", this::mallInfo);
        s.on("/mall/Description", this::mallPage);
    }

    // ---- products ----

    List<Map<String, Object>> products() {
        return store.list("products");
    }

    Map<String, Object> product(String id) {
        if (id == null) {
            return null;
        }
        for (Map<String, Object> p : products()) {
            if (id.equals(Store.str(p, "ID")) || id.equals(Store.str(p, "ProductId")) || id.equals(Store.str(p, "NumIid"))) {
                return p;
            }
        }
        return null;
    }

    /** The product as the app's Recommand entity reads it. */
    static Map<String, Object> recommand(Map<String, Object> p) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : p.entrySet()) {
            if (!INTERNAL.contains(e.getKey())) {
                out.put(e.getKey(), e.getValue());
            }
        }
        return out;
    }

    /** The product as SearchResultData.ResultBean reads it (Recommand plus the search fields). */
    static Map<String, Object> resultBean(Map<String, Object> p) {
        Map<String, Object> out = recommand(p);
        // convertToRecommand takes the product's ID from Cid
        out.put("Cid", p.get("ID"));
        // the row's mall by its short name (淘宝, 天猫): the row's tag, and the MallIdentifier the product page shows
        out.put("SourceMall", p.get("MallName"));
        out.put("PicUrl", p.get("ImgUrl"));
        out.put("ItemUrl", p.get("Link"));
        out.put("ClickUrl", p.get("Link"));
        out.put("Price", p.get("OldPrice"));
        out.put("DiscountPrice", p.get("NowPrice"));
        String afterRebate = String.format(Locale.ROOT, "%.2f", Store.num(p, "NowPrice") - Store.num(p, "ReturnPrice"));
        // the row's price: SuperFinallyPrice for super members, FinallyPrice for everyone else
        out.put("SuperFinallyPrice", afterRebate);
        out.put("FinallyPrice", afterRebate);
        out.put("IsSale", Store.integer(p, "HasSaleNum") > 0 ? "1" : "0");
        out.put("Volume", String.valueOf(Store.integer(p, "HasSaleNum")));
        out.put("Provcity", p.get("area"));
        out.put("has_quasalia", Store.num(p, "ReturnPrice") > 0);
        // a product with a rebate is a plain rebate ("quasalia") row, its label the rebate's
        out.put("ProductType", Store.num(p, "ReturnPrice") > 0 ? "quasalia" : "");
        return out;
    }

    private static String lower(Object o) {
        return o == null ? "" : String.valueOf(o).toLowerCase(Locale.ROOT);
    }

    /** True when every word of the keyword is in the title, category, mall, shop or keywords. */
    static boolean matches(Map<String, Object> p, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        String hay = lower(p.get("Title")) + " " + lower(p.get("categoryName")) + " " + lower(p.get("MallName"))
                + " " + lower(p.get("Shop")) + " " + lower(p.get("keywords"));
        for (String w : keyword.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!hay.contains(w)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sort names: price / price_asc (low first), price_desc, sale / sales / volume (most sold first),
     * new (newest first), rebate / fan (highest rebate first), anything else keeps the data order.
     */
    static Comparator<Map<String, Object>> sorter(String sort) {
        String s = lower(sort);
        if (s.contains("price") && s.contains("desc")) {
            return Comparator.comparingDouble((Map<String, Object> p) -> Store.num(p, "NowPrice")).reversed();
        }
        if (s.contains("price")) {
            return Comparator.comparingDouble(p -> Store.num(p, "NowPrice"));
        }
        if (s.contains("sale") || s.contains("volume")) {
            return Comparator.comparingDouble((Map<String, Object> p) -> Store.num(p, "HasSaleNum")).reversed();
        }
        if (s.contains("new") || s.contains("time")) {
            return Comparator.comparing((Map<String, Object> p) -> Store.str(p, "onlineTime")).reversed();
        }
        if (s.contains("rebate") || s.contains("fan") || s.contains("return")) {
            return Comparator.comparingDouble((Map<String, Object> p) -> Store.num(p, "ReturnPrice")).reversed();
        }
        return null;
    }

    List<Map<String, Object>> filter(Req r, String only) {
        String keyword = r.param("keyword", "q", "KeyWord", "kw");
        double lo = parseDouble(r.param("startPrice", "minPrice"), -1);
        double hi = parseDouble(r.param("endPrice", "maxPrice"), -1);
        String tmall = r.param("isTmall");
        String area = r.param("Area", "area");
        String cids = r.param("cids", "cid", "categoryId");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : products()) {
            if (!matches(p, keyword)) {
                continue;
            }
            double price = Store.num(p, "NowPrice");
            if (lo >= 0 && price < lo || hi > 0 && price > hi) {
                continue;
            }
            if ("true".equalsIgnoreCase(tmall) && !Boolean.TRUE.equals(p.get("isTmall"))) {
                continue;
            }
            if (area != null && !Store.str(p, "area").contains(area)) {
                continue;
            }
            if (cids != null && !List.of(cids.split(",")).contains(Store.str(p, "categoryId"))) {
                continue;
            }
            if ("freeShipping".equals(only) && Store.integer(p, "FreeShipping") != 1) {
                continue;
            }
            if ("coupon".equals(only) && Store.num(p, "coupon") <= 0) {
                continue;
            }
            out.add(p);
        }
        Comparator<Map<String, Object>> c = sorter(r.param("sort", "sortType", "order"));
        if (c != null) {
            out.sort(c);
        }
        return out;
    }

    static double parseDouble(String s, double fallback) {
        try {
            return s == null || s.isEmpty() ? fallback : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static <T> List<T> page(List<T> all, int pageNo, int size) {
        int from = Math.max(0, (pageNo - 1) * size);
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static int pages(int total, int size) {
        return (total + size - 1) / size;
    }

    private Object search(Req r, String only) {
        String keyword = r.param("keyword", "q", "KeyWord", "kw");
        int pageNo = Math.max(1, r.intParam(1, "PageNo", "page", "pageIndex", "pageNo"));
        int size = Math.max(1, Math.min(100, r.intParam(20, "PageSize", "pageSize", "size")));
        List<Map<String, Object>> found = filter(r, only);
        List<Object> beans = new ArrayList<>();
        for (Map<String, Object> p : page(found, pageNo, size)) {
            beans.add(resultBean(p));
        }
        Map<String, Object> user = store.currentUser(r);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("keyword", keyword == null ? "" : keyword);
        out.put("pageNum", pages(found.size(), size));
        out.put("TotalResults", found.size());
        out.put("GoodsTotal", found.size());
        out.put("isSuperUser", user != null && Boolean.TRUE.equals(user.get("superUser")));
        out.put("isUseCashGift", false);
        out.put("IsFromQuasalia", true);
        out.put("isUseFhRelation", false);
        out.put("isBindTbId", user != null && !Store.str(user, "tbId").isEmpty());
        out.put("KeyWord", labelsFor(found));
        out.put("isPrompt", false);
        out.put("msg", found.isEmpty() ? "没有找到与\u201c" + (keyword == null ? "" : keyword) + "\u201d相关的商品" : "");
        out.put("result", beans);
        return out;
    }

    private List<String> labelsFor(List<Map<String, Object>> found) {
        TreeMap<String, Integer> counts = new TreeMap<>();
        for (Map<String, Object> p : found) {
            counts.merge(Store.str(p, "categoryName"), 1, Integer::sum);
            Object kws = p.get("keywords");
            if (kws instanceof List) {
                for (Object k : (List<?>) kws) {
                    counts.merge(String.valueOf(k), 1, Integer::sum);
                }
            }
        }
        counts.remove("");
        List<String> labels = new ArrayList<>(counts.keySet());
        labels.sort(Comparator.comparingInt((String k) -> counts.get(k)).reversed());
        return labels.size() > 8 ? labels.subList(0, 8) : labels;
    }

    /**
     * FilterLabels of NativeSearchResultCategoryActivity for the keyword "key": data.navigator (the filter
     * menu: 宝贝类型, 所在地 of the products found, their related words) and data.label (the related words).
     */
    private Object labels(Req r) {
        String key = r.param("key", "keyword");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> p : products()) {
            if (matches(p, key)) {
                found.add(p);
            }
        }
        List<Object> areas = new ArrayList<>(List.of(second("全国", true)));
        Set<String> seen = new java.util.HashSet<>();
        for (Map<String, Object> p : found) {
            String area = Store.str(p, "area").split(" ")[0];
            if (!area.isEmpty() && seen.add(area)) {
                areas.add(second(area, false));
            }
        }
        List<Object> words = new ArrayList<>();
        for (String w : labelsFor(found)) {
            if (key == null || !key.toLowerCase(Locale.ROOT).contains(w.toLowerCase(Locale.ROOT))) {
                words.add(second(w, false));
            }
        }
        List<Object> navigator = List.of(Json.obj("name", "宝贝类型", "second", List.of(second("全部", true), second("天猫", false))),
                Json.obj("name", "所在地", "second", areas), Json.obj("name", "相关", "second", words));
        return Json.obj("rt", 1, "data", Json.obj("navigator", navigator, "label", List.of(Json.obj("name", "相关", "second", words))));
    }

    private static Object second(String item, boolean selected) {
        return Json.obj("Item", item, "isSelected", selected);
    }

    private Object hotWords(Req r) {
        List<Map<String, Object>> words = store.list("hotWords");
        words.sort(Comparator.comparingDouble((Map<String, Object> w) -> Store.num(w, "weight")).reversed());
        int limit = r.intParam(words.size(), "count", "size", "limit");
        List<String> out = new ArrayList<>();
        for (Map<String, Object> w : words) {
            if (out.size() < limit) {
                out.add(Store.str(w, "word"));
            }
        }
        return Json.obj("rt", "1", "msg", "", "result", out);
    }

    /** Hot words and product titles that contain the typed text, each with how many products it finds. */
    private Object suggest(Req r) {
        String q = r.param("q", "keyword", "kw", "code");
        List<List<String>> out = new ArrayList<>();
        if (q != null && !q.trim().isEmpty()) {
            String ql = q.trim().toLowerCase(Locale.ROOT);
            List<String> words = new ArrayList<>();
            for (Map<String, Object> w : store.list("hotWords")) {
                words.add(Store.str(w, "word"));
            }
            for (Map<String, Object> p : products()) {
                words.add(Store.str(p, "categoryName"));
                if (p.get("keywords") instanceof List) {
                    for (Object k : (List<?>) p.get("keywords")) {
                        words.add(String.valueOf(k));
                    }
                }
            }
            for (String w : words) {
                if (w.toLowerCase(Locale.ROOT).contains(ql) && out.stream().noneMatch(x -> x.get(0).equals(w))) {
                    int n = 0;
                    for (Map<String, Object> p : products()) {
                        if (matches(p, w)) {
                            n++;
                        }
                    }
                    if (n > 0) {
                        out.add(List.of(w, String.valueOf(n)));
                    }
                }
            }
            out.sort(Comparator.comparingInt((List<String> x) -> Integer.parseInt(x.get(1))).reversed());
        }
        return Json.obj("result", out.size() > 10 ? out.subList(0, 10) : out, "cat", new ArrayList<>(), "tmall", "");
    }

    /** The keyword to offer for copied text: a product whose title or link is in it, else a hot word it holds. */
    private Object clipboard(Req r) {
        String text = r.param("keyword", "text");
        if (text == null || text.trim().isEmpty()) {
            return Json.obj("rt", 0, "msg", "empty", "clear", false);
        }
        String t = text.toLowerCase(Locale.ROOT);
        for (Map<String, Object> p : products()) {
            String title = lower(p.get("Title"));
            if (!title.isEmpty() && (t.contains(title) || title.contains(t) || t.contains(lower(p.get("Link"))))) {
                return Json.obj("rt", 1, "data", Store.str(p, "Title"), "clear", true);
            }
        }
        for (Map<String, Object> w : store.list("hotWords")) {
            if (t.contains(lower(w.get("word")))) {
                return Json.obj("rt", 1, "data", Store.str(w, "word"), "clear", true);
            }
        }
        return Json.obj("rt", 0, "msg", "no match", "clear", false);
    }

    private Object searchPage(Req r) {
        List<Map<String, Object>> found = filter(r, null);
        String keyword = r.param("keyword", "q", "kw");
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(ConfigApi.esc(keyword == null ? "搜索" : keyword)).append("</title></head><body><ul>");
        for (Map<String, Object> p : page(found, Math.max(1, r.intParam(1, "page")), 20)) {
            b.append("<li><a href=\"").append(ConfigApi.esc(Store.str(p, "Link"))).append("\">")
                    .append(ConfigApi.esc(Store.str(p, "Title"))).append("</a> ¥").append(ConfigApi.esc(Store.str(p, "NowPrice"))).append("</li>");
        }
        b.append("</ul><p>").append(found.size()).append("</p></body></html>");
        return StandInServer.Reply.html(b.toString());
    }

    // ---- categories and feeds ----

    List<Map<String, Object>> categoryTree() {
        List<Map<String, Object>> all = store.list("categories");
        List<Map<String, Object>> top = new ArrayList<>();
        for (Map<String, Object> c : all) {
            if (Store.integer(c, "parentId") == 0) {
                List<Map<String, Object>> children = new ArrayList<>();
                for (Map<String, Object> d : all) {
                    if (Store.integer(d, "parentId") == Store.integer(c, "id")) {
                        children.add(d);
                    }
                }
                c.put("children", children);
                top.add(c);
            }
        }
        return top;
    }

    /** The category bar: one entry per top category, each with its sub categories and the key of its goods. */
    private Object categoryBar(Req r) {
        List<Object> cats = new ArrayList<>();
        for (Map<String, Object> c : categoryTree()) {
            List<Object> second = new ArrayList<>();
            for (Object d : (List<?>) c.get("children")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> dm = (Map<String, Object>) d;
                second.add(Json.obj("Id", dm.get("id"), "Name", dm.get("name"), "Code", dm.get("code"), "ImgUrl", dm.get("icon")));
            }
            cats.add(Json.obj("Id", c.get("id"), "Code", c.get("code"), "Name", c.get("name"), "ImgUrl", c.get("icon"),
                    "GoodsKey", goodsKey(Store.str(c, "code")), "AdKey", "", "AdFlag", "cat_" + Store.str(c, "code"), "SecondCate", second));
        }
        String key = Integer.toHexString(Json.write(cats).hashCode());
        if (key.equals(r.param("key"))) {
            return Json.obj("rt", 1, "Key", key, "Categories", null);
        }
        return Json.obj("rt", 1, "Key", key, "Categories", cats);
    }

    private String goodsKey(String code) {
        StringBuilder b = new StringBuilder();
        for (Map<String, Object> p : productsOfCategory(code)) {
            b.append(Store.str(p, "ID")).append(',');
        }
        return Integer.toHexString(b.toString().hashCode());
    }

    List<Map<String, Object>> productsOfCategory(String code) {
        List<Map<String, Object>> all = store.list("categories");
        java.util.Set<String> ids = new java.util.HashSet<>();
        for (Map<String, Object> c : all) {
            if (code == null || code.isEmpty() || code.equals(Store.str(c, "code")) || "all".equals(code)) {
                ids.add(Store.str(c, "id"));
                for (Map<String, Object> d : all) {
                    if (Store.integer(d, "parentId") == Store.integer(c, "id")) {
                        ids.add(Store.str(d, "id"));
                    }
                }
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : products()) {
            if (ids.contains(Store.str(p, "categoryId"))) {
                out.add(p);
            }
        }
        return out;
    }

    private Object categoryGoods(Req r, boolean newestFirst) {
        String code = r.param("code", "categoryCode");
        int pageNo = Math.max(1, r.intParam(1, "pageIndex", "page", "PageNo"));
        int size = Math.max(1, r.intParam(20, "pageSize", "PageSize"));
        List<Map<String, Object>> found = productsOfCategory(code);
        if (newestFirst) {
            found.sort(Comparator.comparing((Map<String, Object> p) -> Store.str(p, "onlineTime")).reversed());
        }
        List<Object> goods = new ArrayList<>();
        for (Map<String, Object> p : page(found, pageNo, size)) {
            goods.add(recommand(p));
        }
        return Json.obj("rt", 1, "Key", goodsKey(code), "PageCount", pages(found.size(), size), "CateGoryGoods", goods);
    }

    private Object feed(Req r) {
        int pageNo = Math.max(1, r.intParam(1, "pageIndex", "page"));
        int size = Math.max(1, r.intParam(20, "pageSize"));
        List<Map<String, Object>> all = products();
        all.sort(Comparator.comparing((Map<String, Object> p) -> Store.str(p, "onlineTime")).reversed());
        List<Object> goods = new ArrayList<>();
        for (Map<String, Object> p : page(all, pageNo, size)) {
            // a product row of the hybrid feed (HomeFeedsAdapter: InfoType 3, the picture with its size)
            Map<String, Object> item = recommand(p);
            item.put("InfoType", 3);
            // module 1: the detail page asks /product/GetGoodBar for the item's rebate bar
            item.put("moduleType", 1);
            item.put("MallIdentifier", Boolean.TRUE.equals(p.get("isTmall")) ? "天猫" : Store.str(p, "MallName"));
            item.put("FinallyPrice", String.format(Locale.ROOT, "%.2f", Store.num(p, "NowPrice") - Store.num(p, "ReturnPrice")));
            item.put("Picture", Json.obj("Width", 400, "Height", 400, "PictureUrl", p.get("ImgUrl"), "newPictureUrl", p.get("ImgUrl")));
            goods.add(item);
        }
        Map<String, Object> user = store.currentUser(r);
        List<Map<String, Object>> ads = new ArrayList<>();
        if (pageNo == 1) {
            // the feed's ad rows (HomeFeedsAdapter: InfoType 1), each at its index on the first page
            for (Map<String, Object> ad : store.list("feedAds")) {
                goods.add(Math.min(goods.size(), (int) Store.num(ad, "index")), ad);
            }
            for (Map<String, Object> m : store.list("banners")) {
                if ("home".equals(Store.str(m, "PositionFlag"))) {
                    ads.add(m);
                }
            }
        }
        return Json.obj("rt", 1, "Key", goodsKey("all"), "PageCount", pages(all.size(), size), "CateGoryGoods", goods,
                "Advertisement", ads, "isBindTbId", user != null && !Store.str(user, "tbId").isEmpty(),
                "isSuperUser", user != null && Boolean.TRUE.equals(user.get("superUser")), "isUseFhRelation", false);
    }

    private Object categoryPage(Req r) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>分类</title></head><body>");
        for (Map<String, Object> c : categoryTree()) {
            b.append("<h2>").append(ConfigApi.esc(Store.str(c, "name"))).append("</h2><ul>");
            for (Map<String, Object> p : productsOfCategory(Store.str(c, "code"))) {
                b.append("<li><a href=\"").append(ConfigApi.esc(Store.str(p, "Link"))).append("\">")
                        .append(ConfigApi.esc(Store.str(p, "Title"))).append("</a></li>");
            }
            b.append("</ul>");
        }
        return StandInServer.Reply.html(b.append("</body></html>").toString());
    }

    // ---- product detail ----

    private Object detail(Req r) {
        Map<String, Object> p = product(r.param("cid", "id", "productId", "itemId", "ProductId"));
        if (p == null) {
            return Json.obj("rt", 0, "msg", "no such product");
        }
        Map<String, Object> mall = mall(Store.str(p, "mallCode"));
        String mallCode = Store.str(p, "mallCode");
        Map<String, Object> bar = Json.obj("Show", 1, "title", Store.str(p, "Title"),
                "Content", (Store.num(p, "coupon") > 0 ? "领券减" + Store.str(p, "coupon") + "元，" : "") + "下单后返 ¥" + Store.str(p, "ReturnPrice"), "Link", p.get("Link"), "TargetUrl", p.get("Link"),
                "mallCode", mallCode, "SourceMall", p.get("SourceMall"), "CommissionRate", p.get("YongjinRate"),
                "YongjinRate", p.get("YongjinRate"), "SuperReturnPrice", p.get("ReturnPrice"), "ID", p.get("ID"),
                "DescriptionUrl", mall == null ? "" : store.baseUrl() + "/mall/Description?mallCode=" + mallCode,
                "DescriptionUrlType", "1", "PopUpButton", 1);
        long left = 0;
        String off = Store.str(p, "OfflineTime");
        if (!off.isEmpty()) {
            try {
                left = Math.max(0, java.time.Duration.between(java.time.LocalDateTime.now(),
                        java.time.LocalDateTime.parse(off, ConfigApi.TIME)).toMillis());
            } catch (RuntimeException ignored) {
                left = 0;
            }
        }
        // the bar's new data source (GetGoodBar "good") reads its prices under these names
        Map<String, Object> good = recommand(p);
        good.put("PhonePrice", p.get("NowPrice"));
        good.put("ReturnedPrice", p.get("ReturnPrice"));
        good.put("LastPrice", String.format(Locale.ROOT, "%.2f", Store.num(p, "NowPrice") - Store.num(p, "ReturnPrice")));
        good.put("CommissionRate", p.get("YongjinRate"));
        good.put("IsSoldOut", Store.integer(p, "Status") == 0 ? "True" : "False");
        return Json.obj("rt", 1, "productInfo", recommand(p), "good", good, "bottomBar", bar,
                "countDown", Json.obj("totalMS", left), "totalMs", String.valueOf(left));
    }

    private Object itemPage(Req r) {
        Map<String, Object> p = product(r.param("id", "cid"));
        if (p == null) {
            return new StandInServer.Reply(404, "text/html; charset=utf-8", "<html><body>404</body></html>".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        return StandInServer.Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + ConfigApi.esc(Store.str(p, "Title"))
                + "</title></head><body><img src=\"" + ConfigApi.esc(Store.str(p, "ImgUrl")) + "\"><h1>" + ConfigApi.esc(Store.str(p, "Title"))
                + "</h1><p>¥" + ConfigApi.esc(Store.str(p, "NowPrice")) + " <s>¥" + ConfigApi.esc(Store.str(p, "OldPrice"))
                + "</s></p><p>" + ConfigApi.esc(Store.str(p, "MallName")) + "</p></body></html>");
    }

    // ---- malls ----

    List<Map<String, Object>> malls() {
        List<Map<String, Object>> all = store.list("malls");
        all.sort(Comparator.comparingInt(m -> Store.integer(m, "SortNum")));
        for (Map<String, Object> m : all) {
            // the mall lists (Mall) show their logo from ImgUrl, the mall directory (Store) from Icon
            m.put("ImgUrl", m.get("Icon"));
        }
        return all;
    }

    Map<String, Object> mall(String code) {
        if (code == null) {
            return null;
        }
        for (Map<String, Object> m : malls()) {
            if (code.equalsIgnoreCase(Store.str(m, "IdentityCode")) || code.equals(Store.str(m, "Id"))) {
                return m;
            }
        }
        return null;
    }

    private Object allMalls(Req r) {
        List<Map<String, Object>> malls = malls();
        String key = Integer.toHexString(Json.write(malls).hashCode());
        return Json.obj("key", key, "content", malls);
    }

    /** Malls grouped under the first letter of their code, A to Z. */
    private Object mallGroups(Req r) {
        TreeMap<String, List<Map<String, Object>>> groups = new TreeMap<>();
        for (Map<String, Object> m : malls()) {
            String code = Store.str(m, "IdentityCode");
            String first = code.isEmpty() ? "#" : code.substring(0, 1).toUpperCase(Locale.ROOT);
            groups.computeIfAbsent(first, k -> new ArrayList<>()).add(m);
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : groups.entrySet()) {
            out.add(Json.obj("FirstCode", e.getKey(), "Data", e.getValue()));
        }
        return Json.obj("rt", 1, "msg", "", "result", out);
    }

    private String userKey(Req r) {
        Map<String, Object> u = store.currentUser(r);
        return u == null ? "device:" + r.paramOr("deviceId", "guest") : Store.str(u, "userId");
    }

    private Object recommendMalls(Req r) {
        Set<String> removed = store.removedMalls.getOrDefault(userKey(r), Set.of());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : malls()) {
            if (Boolean.TRUE.equals(m.get("Recommend")) && !removed.contains(Store.str(m, "Id"))) {
                out.add(m);
            }
        }
        return Json.obj("rt", 1, "msg", "", "malls", out);
    }

    private Object mallEvent(Req r) {
        if (mall(r.param("ActMark", "ItemId")) == null) {
            return Json.obj("Code", 0, "Message", "no such mall");
        }
        store.devices.computeIfAbsent("mall-events", k -> new java.util.concurrent.ConcurrentHashMap<>())
                .merge(r.paramOr("ActMark", "") + ":" + r.paramOr("ActEvent", ""), 1L, (a, b) -> (Long) a + (Long) b);
        return Json.obj("Code", 1, "Message", "ok");
    }

    private Object removeMall(Req r) {
        Map<String, Object> m = mall(r.param("mallId", "id", "mallCode", "IdentityCode"));
        if (m == null) {
            return Json.obj("rt", 0, "msg", "no such mall");
        }
        store.removedMalls.computeIfAbsent(userKey(r), k -> java.util.Collections.synchronizedSet(new java.util.LinkedHashSet<>()))
                .add(Store.str(m, "Id"));
        return Json.obj("rt", 1, "msg", "ok");
    }

    private Object mallInfo(Req r) {
        Map<String, Object> m = mall(r.param("mallCode", "code"));
        if (m == null) {
            return Json.obj("rt", 0, "msg", "no such mall");
        }
        return Json.obj("rt", 1, "result", Json.obj("Show", 1, "ContentType", 1,
                "Content", Store.str(m, "BusinessName") + " " + Store.str(m, "RoughlyFh"),
                "PopUpButton", 1, "DescriptionUrlType", 1,
                "DescriptionUrl", store.baseUrl() + "/mall/Description?mallCode=" + Store.str(m, "IdentityCode")));
    }

    private Object mallPage(Req r) {
        Map<String, Object> m = mall(r.param("mallCode", "code"));
        if (m == null) {
            return new StandInServer.Reply(404, "text/html; charset=utf-8", "<html><body>404</body></html>".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        return StandInServer.Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + ConfigApi.esc(Store.str(m, "BusinessName"))
                + "</title></head><body><h1>" + ConfigApi.esc(Store.str(m, "BusinessName")) + "</h1><p>最高返 "
                + ConfigApi.esc(Store.str(m, "RoughlyFh")) + "</p><p>" + ConfigApi.esc(Store.str(m, "Description")) + "</p></body></html>");
    }
}

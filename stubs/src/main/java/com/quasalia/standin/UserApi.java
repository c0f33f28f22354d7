// Stand-in for the app's servers: favourites, sign-in, coins, orders and red packets endpoints of the stand-in server.
package com.quasalia.standin;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What a user changes and reads back: favourites (per user, or per device before login), daily
 * sign-in with its coin reward and streak, the coin balance and log, orders (from the data file
 * plus those reported) and red packets.
 */
final class UserApi {
    private final Store store;
    private final ShopApi shop;

    UserApi(Store store) {
        this.store = store;
        this.shop = new ShopApi(store);
    }

    void register(StandInServer s) {
        // FavoriteUtil.addOrCancel (relId, title, type, img): toggles
        s.on("/collect/AddOrCancel", this::addOrCancel);
        // ProductCollectUtils (goodinfo = wrapped "productId||time"; BaseEntry rt)
        s.on("/collect/AddCollect", this::addCollect);
        s.on("/collect/CollectStatus", this::collectStatus);
        // CollectionHelper (sign = wrapped "productId||time"; BaseEntry rt, status)
        s.on("/collect/GetCollectionStatus", this::collectionStatus);
        // CollectionHelper's toggle and add paths: the change made, "1" added, "-1" removed
        s.on("/collect/GetCollectionStatusAlt", this::toggleCollection);
        s.on("/collect/List", this::favouriteList);
        // MainActivity.signIn (SignResult: Code 100 signed now / 300 already, AddNum, SuccessionNum, Jifen)
        s.on("/sign/SignIn", this::signIn);
        // MainActivity.getSignHistory (SignHistory: Code, isSigned, successionNum, todayAddNum, tomorrowAddNum, popup)
        s.on("/sign/SignHistory", this::signHistory);
        // H5 sign-in / coin pages (getSignPointsUrl, getZhuanJiFenUrl, getZenJiFenUrl)
        s.on("/sign/Points", this::pointsPage);
        s.on("/my/Coins", this::coins);
        s.on("/my/CoinLog", this::coinLog);
        // orders: list, match (PersonMatchOrderReporter cinfo), report a new one, order tips page
        s.on("/order/List", this::orders);
        s.on("/order/Match", this::matchOrder);
        s.on("/order/Add", this::addOrder);
        s.on("/my/ordertips", this::ordersPage);
        s.on("/order/Uncheck", this::ordersPage);
        // RedPacketExpUtil (rt, msg, result)
        s.on("/redpacket/Expiring", this::redPacketExp);
        s.on("/redpacket/ClearExpiring", this::clearRedPacketExp);
        // NoticeBuyActivity.getInterceptUrl (List<InterceptEntity>: MallCode, InterceptUrl)
        s.on("/api/intercept/api", this::intercepts);
        // JsInterface.trackCart (Unid, Channel, ProId, Sign; rt, msg) and fetchDataResult (Data)
        s.on("/api/track/cart", this::trackCart);
        s.on("/api/fetch/data_result", this::trackCart);
        // BaseWebViewClient: products ordered in a shop page (ProId list; Result rt)
        s.on("/api/order/add_track", this::addTrackOrder);
        // LauncherHelper.deleteMvpUser (userId, adId): forget the ads shown to a user
        s.on("/api/delete/mvp_user", this::trackCart);
        s.on("/api/product/submit", this::trackCart);
    }

    private String key(Req r) {
        Map<String, Object> u = store.currentUser(r);
        if (u != null) {
            return Store.str(u, "userId");
        }
        String device = r.param("deviceId", "DeviceId", "device_id", "myclient");
        if (device == null) {
            device = r.header("deviceid");
        }
        return "device:" + (device == null ? "guest" : device);
    }

    private String aesKey() {
        Object k = store.data.get("aesKey");
        return k == null ? null : k.toString();
    }

    /** The product id from a wrapped "productId||time" field, when the time is within ten minutes of now. */
    private String productFromWrapped(String wrapped) {
        String text = Crypto.open(wrapped, aesKey());
        if (text == null) {
            return null;
        }
        String[] parts = text.split("\\|\\|");
        if (parts.length >= 2) {
            try {
                long t = Long.parseLong(parts[1].trim());
                long now = System.currentTimeMillis();
                long ms = t < 10_000_000_000L ? t * 1000 : t;
                if (Math.abs(now - ms) > 10 * 60_000L) {
                    return null;
                }
            } catch (NumberFormatException ignored) {
                // a time in another form is taken as given
            }
        }
        return parts[0].trim();
    }

    private Object addOrCancel(Req r) {
        String id = r.param("relId", "productId", "id");
        if (id == null) {
            return Json.obj("rt", 0, "msg", "缺少商品");
        }
        Set<String> fav = store.favouritesOf(key(r));
        boolean added;
        synchronized (fav) {
            added = !fav.remove(id);
            if (added) {
                fav.add(id);
            }
        }
        return Json.obj("rt", 1, "msg", added ? "收藏成功" : "已取消收藏", "status", added ? "1" : "0");
    }

    private Object addCollect(Req r) {
        String id = productFromWrapped(r.param("goodinfo"));
        if (id == null) {
            id = r.param("productId", "relId");
        }
        if (id == null) {
            return Json.obj("rt", 0, "msg", "参数错误");
        }
        store.favouritesOf(key(r)).add(id);
        return Json.obj("rt", 1, "msg", "收藏成功", "status", "1");
    }

    private Object collectStatus(Req r) {
        String id = productFromWrapped(r.param("goodinfo"));
        if (id == null) {
            id = r.param("productId", "relId");
        }
        if (id == null) {
            return Json.obj("rt", 0, "msg", "参数错误");
        }
        boolean has = store.favouritesOf(key(r)).contains(id);
        return Json.obj("rt", has ? 1 : 0, "msg", has ? "已收藏" : "未收藏", "status", has ? "1" : "0");
    }

    private Object collectionStatus(Req r) {
        String id = productFromWrapped(r.param("sign"));
        if (id == null) {
            id = r.param("productId", "relId");
        }
        if (id == null) {
            return Json.obj("rt", 0, "msg", "参数错误");
        }
        return Json.obj("rt", 1, "msg", "", "status", store.favouritesOf(key(r)).contains(id) ? "1" : "0");
    }

    private Object toggleCollection(Req r) {
        String id = productFromWrapped(r.param("sign"));
        if (id == null) {
            return Json.obj("rt", 0, "msg", "参数错误");
        }
        Set<String> fav = store.favouritesOf(key(r));
        boolean added;
        synchronized (fav) {
            added = !fav.remove(id);
            if (added) {
                fav.add(id);
            }
        }
        return Json.obj("rt", 1, "msg", "", "status", added ? "1" : "-1");
    }

    private Object favouriteList(Req r) {
        List<Object> items = new ArrayList<>();
        for (String id : new ArrayList<>(store.favouritesOf(key(r)))) {
            Map<String, Object> p = shop.product(id);
            if (p != null) {
                items.add(ShopApi.recommand(p));
            }
        }
        return Json.obj("rt", 1, "msg", "", "result", items);
    }

    private Object signIn(Req r) {
        Map<String, Object> u = store.currentUser(r);
        if (u == null) {
            return Json.obj("Rt", 0, "Code", 401, "msg", "请先登录");
        }
        String id = Store.str(u, "userId");
        List<LocalDate> days = store.signInsOf(id);
        LocalDate today = LocalDate.now();
        synchronized (days) {
            if (days.contains(today)) {
                return Json.obj("Rt", 1, "Code", 300, "msg", "今天已经签到过了", "UserId", Integer.parseInt(id.replaceAll("\\D", "0")),
                        "SuccessionNum", store.streak(id), "Jifen", store.coins(u), "AddNum", 0);
            }
            days.add(today);
        }
        int streak = store.streak(id);
        int reward = store.signInReward(streak);
        store.addCoins(u, reward, "签到");
        return Json.obj("Rt", 1, "Code", 100, "msg", "签到成功，获得" + reward + "金币", "UserId", Integer.parseInt(id.replaceAll("\\D", "0")),
                "SuccessionNum", streak, "Jifen", store.coins(u), "AddNum", reward, "TicketValue", "");
    }

    private Object signHistory(Req r) {
        Map<String, Object> u = store.currentUser(r);
        if (u == null) {
            return Json.obj("Code", 401, "msg", "请先登录", "popup", false);
        }
        String id = Store.str(u, "userId");
        boolean signed = store.signInsOf(id).contains(LocalDate.now());
        int streak = store.streak(id);
        int today = signed ? 0 : store.signInReward(streak + 1);
        int tomorrow = store.signInReward((signed ? streak : streak + 1) + 1);
        return Json.obj("Code", 100, "msg", "", "jifen", String.valueOf(store.coins(u)),
                "AddNum", String.valueOf(signed ? store.signInReward(streak) : 0), "successionNum", String.valueOf(streak),
                "isSigned", signed ? "True" : "False", "todayAddNum", String.valueOf(today),
                "tomorrowAddNum", String.valueOf(tomorrow), "popup", !signed);
    }

    private Object pointsPage(Req r) {
        Map<String, Object> u = store.currentUser(r);
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>签到赚金币</title></head><body>");
        if (u == null) {
            b.append("<p>请先登录</p>");
        } else {
            String id = Store.str(u, "userId");
            b.append("<h1>").append(store.coins(u)).append(" 金币</h1><p>已连续签到 ").append(store.streak(id)).append(" 天</p><ul>");
            for (Map<String, Object> e : store.coinLog.getOrDefault(id, new ArrayList<>())) {
                b.append("<li>").append(ConfigApi.esc(Store.str(e, "time"))).append(' ').append(ConfigApi.esc(Store.str(e, "reason")))
                        .append(" +").append(Store.str(e, "amount")).append("</li>");
            }
            b.append("</ul>");
        }
        return StandInServer.Reply.html(b.append("</body></html>").toString());
    }

    private Object coins(Req r) {
        Map<String, Object> u = store.currentUser(r);
        if (u == null) {
            return Json.obj("rt", 0, "code", 401, "msg", "请先登录");
        }
        return Json.obj("rt", 1, "code", 0, "msg", "", "data", Json.obj("coin", store.coins(u), "JinBi", store.coins(u),
                "successionNum", store.streak(Store.str(u, "userId"))));
    }

    private Object coinLog(Req r) {
        Map<String, Object> u = store.currentUser(r);
        if (u == null) {
            return Json.obj("rt", 0, "code", 401, "msg", "请先登录");
        }
        List<Map<String, Object>> log = new ArrayList<>(store.coinLog.getOrDefault(Store.str(u, "userId"), new ArrayList<>()));
        java.util.Collections.reverse(log);
        return Json.obj("rt", 1, "code", 0, "msg", "", "data", log);
    }

    private List<Map<String, Object>> ordersOf(String userId, String status) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (store.orders) {
            for (Map<String, Object> o : store.orders) {
                if (userId.equals(Store.str(o, "userId")) && (status == null || status.isEmpty() || "all".equals(status)
                        || status.equals(Store.str(o, "status")))) {
                    out.add(new LinkedHashMap<>(o));
                }
            }
        }
        out.sort((a, b) -> Store.str(b, "time").compareTo(Store.str(a, "time")));
        return out;
    }

    private Object orders(Req r) {
        Map<String, Object> u = store.currentUser(r);
        if (u == null) {
            return Json.obj("rt", 0, "code", 401, "msg", "请先登录");
        }
        int pageNo = Math.max(1, r.intParam(1, "page", "pageIndex", "PageNo"));
        int size = Math.max(1, r.intParam(20, "pageSize", "PageSize"));
        List<Map<String, Object>> all = ordersOf(Store.str(u, "userId"), r.param("status"));
        return Json.obj("rt", 1, "msg", "", "PageCount", ShopApi.pages(all.size(), size), "Total", all.size(),
                "result", ShopApi.page(all, pageNo, size));
    }

    /**
     * PersonMatchOrderReporter's cinfo, the fields tbId|userId|channel|pid|productType|ID of the item the user
     * opens in Taobao: the orders of that item become the user's when nobody holds them yet.
     */
    private Object matchOrder(Req r) {
        Map<String, Object> u = store.currentUser(r);
        String text = r.param("cinfo");
        String opened = text == null ? null : Crypto.open(text, aesKey());
        if (u == null) {
            return Json.obj("rt", 0, "code", 401, "msg", "请先登录");
        }
        if (opened == null) {
            return Json.obj("rt", 0, "msg", "缺少商品");
        }
        String[] fields = opened.split("\\|", -1);
        Map<String, Object> p = shop.product(fields[0]);
        if (p == null && fields.length > 5) {
            p = shop.product(fields[5]);
        }
        List<Map<String, Object>> matched = new ArrayList<>();
        synchronized (store.orders) {
            for (Map<String, Object> o : store.orders) {
                String owner = Store.str(o, "userId");
                if (p != null && Store.str(p, "ID").equals(Store.str(o, "productId"))
                        && (owner.isEmpty() || owner.equals(Store.str(u, "userId")))) {
                    o.put("userId", Store.str(u, "userId"));
                    matched.add(new LinkedHashMap<>(o));
                }
            }
        }
        return matched.isEmpty() ? Json.obj("rt", 0, "msg", "未找到该订单") : Json.obj("rt", 1, "msg", "订单找回成功", "result", matched);
    }

    /** Records an order the user placed through a product link: rebate from the product's ReturnPrice. */
    private Object addOrder(Req r) {
        Map<String, Object> u = store.currentUser(r);
        if (u == null) {
            return Json.obj("rt", 0, "code", 401, "msg", "请先登录");
        }
        Map<String, Object> p = shop.product(r.param("productId", "id", "cid"));
        if (p == null) {
            return Json.obj("rt", 0, "msg", "no such product");
        }
        int qty = Math.max(1, r.intParam(1, "count", "quantity"));
        Map<String, Object> o = new LinkedHashMap<>();
        int no = store.nextOrderNo();
        o.put("orderId", no);
        o.put("orderNo", String.format("SO%08d", no));
        o.put("userId", Store.str(u, "userId"));
        o.put("productId", Store.str(p, "ID"));
        o.put("title", Store.str(p, "Title"));
        o.put("img", Store.str(p, "ImgUrl"));
        o.put("mall", Store.str(p, "MallName"));
        o.put("count", qty);
        o.put("amount", Math.round(Store.num(p, "NowPrice") * qty * 100) / 100.0);
        o.put("rebate", Math.round(Store.num(p, "ReturnPrice") * qty * 100) / 100.0);
        o.put("status", "pending");
        o.put("time", LocalDateTime.now().format(ConfigApi.TIME));
        store.orders.add(o);
        return Json.obj("rt", 1, "msg", "下单成功", "result", o);
    }

    private Object ordersPage(Req r) {
        Map<String, Object> u = store.currentUser(r);
        if (u == null && r.param("unid") != null) {
            // the taobao order tab (MyActivity.switchMyOrderActivity) names the user by the sealed unid only
            u = AccountApi.userBySealedUnid(store, r.param("unid"));
        }
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>我的订单</title></head><body>");
        if (u == null) {
            b.append("<p>请先登录</p>");
        } else {
            List<Map<String, Object>> list = ordersOf(Store.str(u, "userId"), r.path.toLowerCase().contains("uncheck") ? "pending" : null);
            b.append("<ul>");
            for (Map<String, Object> o : list) {
                b.append("<li>").append(ConfigApi.esc(Store.str(o, "orderNo"))).append(' ').append(ConfigApi.esc(Store.str(o, "title")))
                        .append(" ¥").append(Store.str(o, "amount")).append(" 返").append(Store.str(o, "rebate"))
                        .append(' ').append(ConfigApi.esc(Store.str(o, "status"))).append("</li>");
            }
            b.append("</ul><p>").append(list.size()).append("</p>");
        }
        return StandInServer.Reply.html(b.append("</body></html>").toString());
    }

    /** Red packets of the user that run out within three days. */
    private Object redPacketExp(Req r) {
        Map<String, Object> u = store.currentUser(r);
        if (u == null) {
            return Json.obj("rt", "0", "msg", "请先登录", "result", "");
        }
        LocalDate limit = LocalDate.now().plusDays(3);
        double sum = 0;
        int n = 0;
        Object packets = u.get("redPackets");
        if (packets instanceof List) {
            for (Object o : (List<?>) packets) {
                @SuppressWarnings("unchecked")
                Map<String, Object> p = (Map<String, Object>) o;
                if (Boolean.TRUE.equals(p.get("cleared"))) {
                    continue;
                }
                LocalDate exp = LocalDate.parse(Store.str(p, "expires"));
                if (!exp.isBefore(LocalDate.now()) && !exp.isAfter(limit)) {
                    sum += Store.num(p, "amount");
                    n++;
                }
            }
        }
        if (n == 0) {
            return Json.obj("rt", "0", "msg", "", "result", "");
        }
        return Json.obj("rt", "1", "msg", n + "个红包即将过期", "result", String.format(java.util.Locale.ROOT, "%.2f", sum));
    }

    private Object clearRedPacketExp(Req r) {
        Map<String, Object> u = store.currentUser(r);
        if (u == null) {
            return Json.obj("rt", "0", "msg", "请先登录");
        }
        if (u.get("redPackets") instanceof List) {
            for (Object o : (List<?>) u.get("redPackets")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> p = (Map<String, Object>) o;
                p.put("cleared", true);
            }
        }
        return Json.obj("rt", "1", "msg", "ok");
    }

    private Object intercepts(Req r) {
        String mall = r.param("mallCode", "MallCode", "code");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> i : store.list("intercepts")) {
            if (mall == null || mall.equalsIgnoreCase(Store.str(i, "MallCode"))) {
                out.add(i);
            }
        }
        return new StandInServer.Reply(200, "application/json; charset=utf-8",
                Json.write(out).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** A tracking record from a shop page: kept with the user (or device) it came from. */
    private Object trackCart(Req r) {
        Map<String, Object> record = new LinkedHashMap<>(r.params);
        record.remove("token");
        record.put("path", r.path);
        record.put("time", LocalDateTime.now().format(ConfigApi.TIME));
        store.devices.computeIfAbsent("track:" + key(r), k -> new java.util.concurrent.ConcurrentHashMap<>())
                .put(String.valueOf(System.nanoTime()), record);
        return Json.obj("rt", 1, "code", 0, "msg", "ok");
    }

    /** Each known product id in ProId becomes a pending order of the user. */
    private Object addTrackOrder(Req r) {
        Map<String, Object> u = store.currentUser(r);
        if (u == null) {
            return Json.obj("rt", 0, "msg", "请先登录");
        }
        String ids = r.param("ProId", "productId", "ProductId");
        int added = 0;
        if (ids != null) {
            for (String id : ids.split("[,|]")) {
                Map<String, Object> p = shop.product(id.trim());
                if (p != null) {
                    r.params.put("productId", id.trim());
                    addOrder(r);
                    added++;
                }
            }
        }
        return added > 0 ? Json.obj("rt", 1, "msg", "已记录" + added + "个订单") : Json.obj("rt", 0, "msg", "没有可记录的商品");
    }
}

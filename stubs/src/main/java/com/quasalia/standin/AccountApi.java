// Stand-in for the app's servers: login, SMS code, registration and account endpoints of the stand-in server.
package com.quasalia.standin;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Accounts from the data file's users plus those registered while the server runs. Password login
 * checks phone (or e-mail) and password; SMS login and registration check a code the server issued
 * (readable at /standin/sms?phone=... since no SMS is sent); a login hands out a token that later
 * requests carry.
 */
final class AccountApi {
    static final String PHONE = "^1\\d{10}$";
    private final Store store;

    AccountApi(Store store) {
        this.store = store;
    }

    void register(StandInServer s) {
        // AccountUrls paths (the app's own), answered in LoginResult / Result / BaseEntry form
        s.on("/login/AskLoginCodeWithSign", this::askLoginCode);
        s.on("/my/GetPhoneCheckCode", this::askBindCode);
        s.on("/login/msglogin", this::smsLogin);
        s.on("/login/MobileAuthCodeV2", this::passwordLogin);
        s.on("/Login/BindBeforeLogin", this::passwordLogin);
        s.on("/login/UnionLogForMobile", this::unionLogin);
        s.on("/login/t", this::loginTime);
        s.on("/Checkcode/CreateAuthCodeV2", this::authCode);
        s.on("/register/GetCheckCode", this::registerCode);
        s.on("/register/Verify", this::registerVerify);
        s.on("/register/SetPassword", this::registerSetPassword);
        s.on("/Login/CheckBeforeBind", this::checkBeforeBind);
        s.on("/my/VerifyToBind", this::verifyToBind);
        s.on("/Login/BindAfterLogin", this::bindTaobao);
        s.on("/my/UnbindTb", this::unbindTaobao);
        s.on("/my/SaveUnionInfo", this::saveUnionInfo);
        s.on("/my/home", this::home);
        s.on("/my/veriAccount", this::home);
        s.on("/my/customerhome", this::customerPage);
        s.on("/my/BindPhone", this::bindPhone);
        s.on("/my/nicktimes", this::nickTimes);
        s.on("/my/set_user_nick", this::setNick);
        s.on("/my/update_user_address", this::updateAddress);
        // UserAddressActivity: the page at the config's shipping_address_url (EcoApi's "shipping_address" switch)
        s.on("/m/my/address", this::addressPage);
        s.on("/SQCart/GetSQCartList", this::cartList);
        s.on("/fanhuan2meetyou/MeetYou", this::meetYou);
        // ApiConfig.getLogoutUrl / getUserInfoUrl
        s.on("/my/Logout", this::logout);
        s.on("/my/GetUserInfo", this::home);
        // MallDetailActivity, ChaoGaoFanBrandActivity, BrowerActivity, AppFileUtil (LoginResult / EncryptUnid: rt, unidstring)
        s.on("/api/unid", this::unid);
        // SettingActivity (CreditInfo: rt, result[{Content, TargetUrl}])
        s.on("/api/credit/level", this::creditLevel);
        // PhotoPicker (multipart "file"; Result: rt, msg, result and token = new avatar url)
        s.on("/api/avatar/upload", this::avatarUpload);
        // the stand-in's SMS inbox: the last code issued for a phone
        s.on("/standin/sms", r -> {
            String code = store.lastSmsCode(r.param("phone", "mobile"));
            return code == null ? Json.obj("rt", 0, "msg", "no code") : Json.obj("rt", 1, "code", code);
        });
    }

    /** LoginResult for a user: rt 1 with a fresh token. */
    Map<String, Object> loginResult(Map<String, Object> u, String msg) {
        String token = store.issueToken(u);
        String id = Store.str(u, "userId");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("rt", 1);
        out.put("code", 100);
        out.put("msg", msg);
        out.put("token", token);
        out.put("userid", id);
        out.put("userId", id);
        out.put("userName", Store.str(u, "phone"));
        out.put("unidstring", Store.str(u, "unid"));
        out.put("isBind", Store.str(u, "tbId").isEmpty() ? "0" : "1");
        out.put("JinBi", store.coins(u));
        out.put("SuccessionNum", store.streak(id));
        out.put("IsSigned", store.signInsOf(id).contains(java.time.LocalDate.now()) ? "True" : "False");
        out.put("tip", Store.integer(u, "credits"));
        return out;
    }

    static Map<String, Object> fail(int code, String msg) {
        return Json.obj("rt", 0, "code", code, "msg", msg);
    }

    /** The phone from "data": base64 of {ts, datainfo: "{Device, Mobile}", sign}, or a plain phone parameter. */
    static String phoneFromData(Req r) {
        String plain = r.param("mobile", "phone", "mobileNo", "userName", "PhoneNo");
        String data = r.param("data");
        if (data != null) {
            try {
                String json = new String(Base64.getMimeDecoder().decode(data.trim().replace(' ', '+')), StandardCharsets.UTF_8);
                Object outer = Json.parse(json);
                if (outer instanceof Map) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> o = (Map<String, Object>) outer;
                    Object info = null;
                    for (Map.Entry<String, Object> e : o.entrySet()) {
                        if (e.getKey().equalsIgnoreCase("datainfo")) {
                            info = e.getValue();
                        }
                    }
                    if (info instanceof String) {
                        info = Json.parse((String) info);
                    }
                    if (info instanceof Map) {
                        for (Map.Entry<String, ?> e : ((Map<String, ?>) info).entrySet()) {
                            if (e.getKey().equalsIgnoreCase("mobile")) {
                                return String.valueOf(e.getValue());
                            }
                        }
                    }
                }
            } catch (RuntimeException ignored) {
                // not the encoded form: fall back to a plain parameter
            }
        }
        return plain;
    }

    private Object askLoginCode(Req r) {
        String phone = phoneFromData(r);
        if (phone == null || !phone.matches(PHONE)) {
            return fail(200, "请输入正确手机号");
        }
        store.issueSmsCode(phone, "login");
        // the sign the app hands back with the code (BaseLoginActivity: Signature)
        String sign = java.util.UUID.randomUUID().toString();
        store.smsCodes.put("sign:" + phone, new Object[]{sign, System.currentTimeMillis() + 5 * 60_000L, "login"});
        return Json.obj("rt", 1, "code", 100, "msg", "验证码已发送", "sign", sign);
    }

    private Object askBindCode(Req r) {
        String phone = phoneFromData(r);
        if (phone == null || !phone.matches(PHONE)) {
            return fail(101, "请输入正确手机号");
        }
        Map<String, Object> owner = store.userByPhone(phone);
        Map<String, Object> me = store.currentUser(r);
        if (owner != null && owner != me) {
            return fail(102, "该手机号已绑定其他账号");
        }
        store.issueSmsCode(phone, "bind");
        return Json.obj("rt", 1, "code", "100", "msg", "验证码已发送");
    }

    /** SMS login: the code must be the one issued; a phone with no account gets one. */
    private Object smsLogin(Req r) {
        String phone = r.param("userName", "mobile", "phone");
        String code = r.param("PhoneCheckCode", "checkCode", "code");
        if (phone == null || !phone.matches(PHONE)) {
            return fail(200, "请输入正确手机号");
        }
        Object[] sign = store.smsCodes.get("sign:" + phone);
        if (sign == null || !sign[0].equals(r.param("Signature"))) {
            return fail(202, "验证码不可用，请重新获取");
        }
        if (!store.checkSmsCode(phone, code)) {
            return fail(201, "验证码错误或已失效");
        }
        Map<String, Object> u = store.userByPhone(phone);
        boolean created = u == null;
        if (created) {
            u = store.addUser(phone, null, null);
        }
        store.loggedIn(r, u);
        return loginResult(u, created ? "注册成功" : "登录成功");
    }

    /** The login fields: plain UserName/password, or registerInfoSec holding them as a query string (wrapped, see Crypto). */
    static Map<String, String> credentials(Req r, String aesKey) {
        Map<String, String> c = new LinkedHashMap<>();
        String sec = r.param("registerInfoSec");
        String text = sec == null ? null : Crypto.open(sec, aesKey);
        if (text != null && text.contains("=")) {
            Map<String, String> q = new LinkedHashMap<>();
            Req.parseQuery(text, q);
            for (Map.Entry<String, String> e : q.entrySet()) {
                c.put(e.getKey().toLowerCase(), e.getValue());
            }
        }
        String user = r.param("userName", "UserName", "phone", "mobile", "email");
        String pass = r.param("password", "Password", "pwd");
        if (user != null) {
            c.putIfAbsent("username", user);
        }
        if (pass != null) {
            c.putIfAbsent("password", pass);
        }
        return c;
    }

    /** Password login: the user must exist and the password must match. */
    private Object passwordLogin(Req r) {
        Map<String, String> c = credentials(r, store.data.get("aesKey") == null ? null : store.data.get("aesKey").toString());
        String name = c.get("username");
        String password = c.get("password");
        if (name == null || name.isEmpty()) {
            return fail(200, "请输入手机号");
        }
        Map<String, Object> u = store.userByPhone(name);
        if (u == null) {
            return fail(203, "账号不存在");
        }
        if (password == null || Store.str(u, "password").isEmpty() || !Store.str(u, "password").equals(password)) {
            return fail(202, "密码错误");
        }
        // the app's password login sends the device id only inside registerInfoSec
        store.loggedIn(r, u, c.get("deviceid"));
        return loginResult(u, "登录成功");
    }

    /** Third-party login: the outer account (source + id) maps to one app user, made on first use. */
    private Object unionLogin(Req r) {
        String outerId = r.param("OuterUserId", "OpenId");
        String source = r.paramOr("UserSource", "0");
        if (outerId == null) {
            return fail(200, "缺少第三方账号");
        }
        String key = "union:" + source + ":" + outerId;
        Map<String, Object> u = null;
        synchronized (store.users) {
            for (Map<String, Object> x : store.users) {
                if (key.equals(Store.str(x, "unionKey"))) {
                    u = x;
                }
            }
        }
        if (u == null) {
            u = store.addUser("", null, r.param("OuterUserName"));
            u.put("unionKey", key);
            if (r.param("UserIcon") != null) {
                u.put("avatar", r.param("UserIcon"));
            }
        }
        store.loggedIn(r, u);
        return loginResult(u, "登录成功");
    }

    private Object loginTime(Req r) {
        long now = System.currentTimeMillis();
        return Json.obj("rt", 1, "t", String.valueOf(now), "time", String.valueOf(now), "NeedCheckCode", 0, "msg", "");
    }

    /** A picture check code: its key and the code (kept for the check), and a picture of it. */
    private Object authCode(Req r) {
        String key = store.randomHex(8);
        String code = store.issueSmsCode("auth:" + key, "auth");
        return Json.obj("rt", 1, "Key", key, "ImgUrl", store.baseUrl() + "/img/authcode-" + key + "-120x40.png", "msg", "", "length", code.length());
    }

    private Object registerCode(Req r) {
        String phone = r.param("mobileNo", "mobile", "phone");
        if (phone == null || !phone.matches(PHONE)) {
            return Json.obj("rt", 0, "code", "101", "msg", "手机号格式错误");
        }
        if (store.userByPhone(phone) != null) {
            return Json.obj("rt", 0, "code", "102", "msg", "该手机号已注册");
        }
        store.issueSmsCode(phone, "register");
        return Json.obj("rt", 1, "code", "100", "msg", "验证码已发送");
    }

    private Object registerVerify(Req r) {
        String phone = r.param("mobileNo", "mobile", "phone");
        String code = r.param("checkCode", "code", "PhoneCheckCode", "verifyCode");
        if (phone == null || !store.checkSmsCode(phone, code)) {
            return Json.obj("rt", 0, "code", "201", "msg", "验证码错误或已失效");
        }
        store.smsCodes.put("verified:" + phone, new Object[]{"ok", System.currentTimeMillis() + 30 * 60_000L, "register"});
        return Json.obj("rt", 1, "code", "100", "msg", "验证成功");
    }

    /** Makes the account: the phone must have passed /register/Verify (or carry a valid code now). */
    private Object registerSetPassword(Req r) {
        String phone = r.param("mobileNo", "mobile", "phone");
        String password = r.param("password", "Password", "pwd");
        if (phone == null || !phone.matches(PHONE)) {
            return Json.obj("rt", 0, "code", "101", "msg", "手机号格式错误");
        }
        Object[] verified = store.smsCodes.get("verified:" + phone);
        boolean ok = verified != null && (Long) verified[1] > System.currentTimeMillis();
        if (!ok) {
            ok = store.checkSmsCode(phone, r.param("checkCode", "code"));
        }
        if (!ok) {
            return Json.obj("rt", 0, "code", "201", "msg", "请先验证手机号");
        }
        if (password == null || password.length() < 6) {
            return Json.obj("rt", 0, "code", "104", "msg", "密码至少6位");
        }
        if (store.userByPhone(phone) != null) {
            return Json.obj("rt", 0, "code", "102", "msg", "该手机号已注册");
        }
        store.smsCodes.remove("verified:" + phone);
        Map<String, Object> u = store.addUser(phone, password, r.param("nickname", "UserNick"));
        store.loggedIn(r, u);
        return loginResult(u, "注册成功");
    }

    private Map<String, Object> needUser(Req r) {
        return store.currentUser(r);
    }

    private Object checkBeforeBind(Req r) {
        String tbId = r.param("tbId", "TbUserId", "OuterUserId", "openId");
        if (tbId == null) {
            return fail(200, "缺少淘宝账号");
        }
        synchronized (store.users) {
            for (Map<String, Object> u : store.users) {
                if (tbId.equals(Store.str(u, "tbId"))) {
                    return Json.obj("rt", 0, "code", 300, "msg", "该淘宝账号已绑定", "userName", Store.str(u, "phone"));
                }
            }
        }
        return Json.obj("rt", 1, "code", 100, "msg", "可以绑定");
    }

    private Object verifyToBind(Req r) {
        Map<String, Object> u = needUser(r);
        if (u == null) {
            return fail(401, "请先登录");
        }
        return Json.obj("rt", 1, "code", 100, "isBind", Store.str(u, "tbId").isEmpty() ? "0" : "1", "msg", "");
    }

    private Object bindTaobao(Req r) {
        Map<String, Object> u = needUser(r);
        String tbId = r.param("tbId", "TbUserId", "OuterUserId", "openId");
        if (u == null) {
            return fail(401, "请先登录");
        }
        if (tbId == null) {
            return fail(200, "缺少淘宝账号");
        }
        u.put("tbId", tbId);
        u.put("tbNick", r.paramOr("OuterUserName", r.paramOr("nick", "")));
        return loginResult(u, "绑定成功");
    }

    private Object unbindTaobao(Req r) {
        Map<String, Object> u = needUser(r);
        if (u == null) {
            return fail(401, "请先登录");
        }
        u.remove("tbId");
        u.remove("tbNick");
        // UserInfoActivity.unbindTaobao takes rt 200 as done
        return Json.obj("rt", 200, "code", "100", "msg", "已解除绑定");
    }

    private Object saveUnionInfo(Req r) {
        Map<String, Object> u = needUser(r);
        if (u == null) {
            return fail(401, "请先登录");
        }
        Map<String, Object> info = new LinkedHashMap<>(r.params);
        info.remove("token");
        u.put("unionInfo", info);
        return Json.obj("rt", 1, "msg", "ok");
    }

    /** The logged-in user as the app's User entity reads it. */
    Map<String, Object> userJson(Map<String, Object> u) {
        String id = Store.str(u, "userId");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("rt", 1);
        out.put("UserId", id);
        out.put("UserName", Store.str(u, "phone"));
        out.put("UserNick", Store.str(u, "nickname"));
        out.put("Icon", Store.str(u, "avatar"));
        // the mine tab reads the picture as UserInfo.Avatar
        out.put("Avatar", Store.str(u, "avatar"));
        out.put("PhoneNo", mask(Store.str(u, "phone")));
        out.put("PhoneNoUnEnpty", Store.str(u, "phone"));
        out.put("BindPhone", Store.str(u, "phone").isEmpty() ? 0 : 1);
        out.put("RelateTaobao", Store.str(u, "tbNick"));
        out.put("RelateQQ", "");
        out.put("RelateSina", "");
        out.put("RelateWeixin", "");
        out.put("JinBi", store.coins(u));
        out.put("goldNum", store.coins(u));
        out.put("FanCreditsOfMall", Store.integer(u, "credits"));
        out.put("FanCashOfMall", Store.num(u, "cash"));
        out.put("FanFbiOfTaobao", Store.num(u, "taobaoRebate"));
        out.put("FanAllMoney", Store.num(u, "cash") + Store.num(u, "taobaoRebate"));
        out.put("UncheckMoney", pendingRebate(id));
        out.put("SuccessionNum", store.streak(id));
        out.put("IsSigned", store.signInsOf(id).contains(java.time.LocalDate.now()) ? "True" : "False");
        out.put("NameCanUpdate", nickLeft(u) > 0 ? 1 : 0);
        out.put("newOrdersCount", ordersOf(id));
        out.put("ShippingAddress", u.get("address"));
        out.put("VipLevel", Store.integer(u, "vipLevel"));
        return out;
    }

    private double pendingRebate(String userId) {
        double sum = 0;
        synchronized (store.orders) {
            for (Map<String, Object> o : store.orders) {
                if (userId.equals(Store.str(o, "userId")) && !"settled".equals(Store.str(o, "status"))) {
                    sum += Store.num(o, "rebate");
                }
            }
        }
        return Math.round(sum * 100) / 100.0;
    }

    private int ordersOf(String userId) {
        int n = 0;
        synchronized (store.orders) {
            for (Map<String, Object> o : store.orders) {
                if (userId.equals(Store.str(o, "userId"))) {
                    n++;
                }
            }
        }
        return n;
    }

    static String mask(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    private Object home(Req r) {
        Map<String, Object> u = needUser(r);
        if (u == null) {
            return fail(401, "请先登录");
        }
        return userJson(u);
    }

    private Object customerPage(Req r) {
        Map<String, Object> u = needUser(r);
        String body = u == null ? "<p>请先登录</p>"
                : "<h1>" + ConfigApi.esc(Store.str(u, "nickname")) + "</h1><p>" + ConfigApi.esc(mask(Store.str(u, "phone")))
                + "</p><p>金币 " + store.coins(u) + "</p>";
        return StandInServer.Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>我的主页</title></head><body>" + body + "</body></html>");
    }

    /** Binds a phone to the logged-in user: with phone and code it binds, without it shows the form page. */
    private Object bindPhone(Req r) {
        Map<String, Object> u = needUser(r);
        String phone = r.param("mobile", "phone", "mobileNo");
        String code = r.param("code", "checkCode", "PhoneCheckCode");
        if (phone == null) {
            return StandInServer.Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>手机绑定</title></head><body>"
                    + "<form method=\"post\"><input name=\"mobile\"><input name=\"code\"><input type=\"hidden\" name=\"token\" value=\""
                    + ConfigApi.esc(r.token() == null ? "" : r.token()) + "\"><button>绑定</button></form></body></html>");
        }
        if (u == null) {
            return fail(401, "请先登录");
        }
        if (!store.checkSmsCode(phone, code)) {
            return fail(201, "验证码错误或已失效");
        }
        Map<String, Object> owner = store.userByPhone(phone);
        if (owner != null && owner != u) {
            return fail(102, "该手机号已绑定其他账号");
        }
        u.put("phone", phone);
        return Json.obj("rt", 1, "code", 100, "msg", "绑定成功");
    }

    private int nickLeft(Map<String, Object> u) {
        int total = store.data.get("nickChangesPerYear") instanceof Number ? ((Number) store.data.get("nickChangesPerYear")).intValue() : 3;
        return Math.max(0, total - Store.integer(u, "nickChanges"));
    }

    private Object nickTimes(Req r) {
        Map<String, Object> u = needUser(r);
        if (u == null) {
            return fail(401, "请先登录");
        }
        int total = store.data.get("nickChangesPerYear") instanceof Number ? ((Number) store.data.get("nickChangesPerYear")).intValue() : 3;
        int left = nickLeft(u);
        return Json.obj("rt", 1, "msg", "", "total", total, "left", left, "data", Json.obj("total", total, "left", left));
    }

    private Object setNick(Req r) {
        Map<String, Object> u = needUser(r);
        String nick = r.param("UserNick", "nickname", "nick");
        if (u == null) {
            return fail(401, "请先登录");
        }
        if (nick == null || nick.trim().isEmpty() || nick.length() > 20) {
            return Json.obj("rt", 0, "code", "101", "msg", "昵称需为1-20个字符");
        }
        if (nickLeft(u) <= 0) {
            return Json.obj("rt", 0, "code", "103", "msg", "本年度修改次数已用完");
        }
        synchronized (store.users) {
            for (Map<String, Object> x : store.users) {
                if (x != u && nick.equals(Store.str(x, "nickname"))) {
                    return Json.obj("rt", 0, "code", "102", "msg", "昵称已被使用");
                }
            }
        }
        u.put("nickname", nick.trim());
        u.put("nickChanges", Store.integer(u, "nickChanges") + 1);
        return Json.obj("rt", 1, "code", "100", "msg", "修改成功");
    }

    private Object updateAddress(Req r) {
        Map<String, Object> u = needUser(r);
        if (u == null) {
            return fail(401, "请先登录");
        }
        Map<String, Object> addr = new LinkedHashMap<>();
        for (String k : new String[]{"Name", "Phone", "Province", "City", "Area", "Address", "PostCode"}) {
            String v = r.param(k);
            if (v != null) {
                addr.put(k, v);
            }
        }
        if (addr.isEmpty()) {
            return Json.obj("rt", 0, "code", "101", "msg", "地址为空");
        }
        u.put("address", addr);
        return Json.obj("rt", 1, "code", "100", "msg", "保存成功");
    }

    /** The user's shipping address as a page; the app names the user by "basic", its token in Base64 (StringUtils.getBasicUrl). */
    private Object addressPage(Req r) {
        Map<String, Object> u = needUser(r);
        String basic = r.param("basic");
        if (u == null && basic != null) {
            String token = new String(Base64.getMimeDecoder().decode(basic.replace(' ', '+')), StandardCharsets.UTF_8);
            u = store.userById(store.tokens.get(token.trim()));
        }
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>收货地址</title></head><body>");
        if (u == null) {
            b.append("<p>请先登录</p>");
        } else if (!(u.get("address") instanceof Map)) {
            b.append("<p>暂无收货地址</p>");
        } else {
            @SuppressWarnings("unchecked")
            Map<String, Object> addr = (Map<String, Object>) u.get("address");
            for (String k : new String[]{"Name", "Phone", "Province", "City", "Area", "Address"}) {
                b.append("<p>").append(ConfigApi.esc(Store.str(addr, k))).append("</p>");
            }
        }
        return StandInServer.Reply.html(b.append("</body></html>").toString());
    }

    /** The logged-in user's cart ("cart": product ids) as SaveMoneyCartEntity: a page of items grouped by shop. */
    private Object cartList(Req r) {
        Map<String, Object> u = needUser(r);
        if (u == null) {
            return fail(401, "请先登录");
        }
        java.util.List<Map<String, Object>> items = new java.util.ArrayList<>();
        ShopApi shop = new ShopApi(store);
        Object ids = u.get("cart");
        for (Object id : ids instanceof java.util.List ? (java.util.List<?>) ids : java.util.List.of()) {
            Map<String, Object> p = shop.product(String.valueOf(id));
            if (p != null) {
                Map<String, Object> item = ShopApi.recommand(p);
                item.put("ShopTitle", p.get("Shop"));
                item.put("ProductType", "quasalia");
                item.put("ReturnedPrice", p.get("ReturnPrice"));
                item.put("LastPrice", p.get("NowPrice"));
                // a tap reports the row's Taobao item (PersonMatchOrderReporter) and opens its item page (RedirectType 1),
                // where module 1 asks /product/GetGoodBar for the rebate bar
                item.put("MallProductID", p.get("NumIid"));
                item.put("RedirectType", 1);
                item.put("moduleType", 1);
                // the item page's title reads the mall's name from MallIdentifier
                item.put("MallIdentifier", p.get("MallName"));
                if (Store.num(p, "coupon") > 0) {
                    item.put("CouponMoney", Store.str(p, "coupon"));
                }
                items.add(item);
            }
        }
        int size = Math.max(1, r.intParam(20, "PageSize"));
        java.util.List<Object> shops = new java.util.ArrayList<>();
        Map<String, Object> last = null;
        for (Map<String, Object> item : ShopApi.page(items, Math.max(1, r.intParam(1, "PageNo")), size)) {
            if (last == null || !Store.str(last, "ShopTitle").equals(Store.str(item, "ShopTitle"))) {
                // a tap on the shop row opens ShopTranUrl: here the search page of the shop's items
                last = Json.obj("ShopTitle", item.get("ShopTitle"), "MallIdentifier", item.get("MallName"),
                        "SourceLable", item.get("MallName"), "ShopTranUrl", "{server}/home/tbsearch?keyword="
                        + java.net.URLEncoder.encode(Store.str(item, "ShopTitle"), java.nio.charset.StandardCharsets.UTF_8),
                        "list", new java.util.ArrayList<>());
                shops.add(last);
            }
            ((java.util.List<Object>) last.get("list")).add(item);
        }
        return Json.obj("rt", "1", "total", String.valueOf(items.size()), "pageNum", ShopApi.pages(items.size(), size),
                "datas", shops, "isUseFhRelation", false, "isBindTbId", !Store.str(u, "tbId").isEmpty());
    }

    private Object meetYou(Req r) {
        Map<String, Object> u = needUser(r);
        if (u == null) {
            return fail(401, "请先登录");
        }
        return Json.obj("rt", 1, "result", Json.obj("userId", Store.str(u, "userId"), "unid", Store.str(u, "unid"),
                "token", r.token()));
    }

    /** The user's unid, sealed with the server's key so a shop link can carry it (same user, same string). */
    private Object unid(Req r) {
        Map<String, Object> u = needUser(r);
        if (u == null) {
            u = store.userById(r.param("unid", "Unid"));
        }
        if (u == null) {
            return fail(401, "请先登录");
        }
        return Json.obj("rt", 1, "code", 100, "msg", "", "unidstring", sealedUnid(store, u), "userId", Store.str(u, "userId"));
    }

    static String sealedUnid(Store store, Map<String, Object> u) {
        return Integer.toHexString((Store.str(u, "unid") + "|" + store.data.get("aesKey")).hashCode()) + Store.str(u, "userId");
    }

    /** The user whose sealed unid (from /api/unid) a link carries, or null. */
    static Map<String, Object> userBySealedUnid(Store store, String sealed) {
        synchronized (store.users) {
            for (Map<String, Object> u : store.users) {
                if (sealedUnid(store, u).equals(sealed)) {
                    return u;
                }
            }
        }
        return null;
    }

    /** The level whose threshold the user's credits reach, from the data file's creditLevels. */
    private Object creditLevel(Req r) {
        Map<String, Object> u = needUser(r);
        if (u == null) {
            return fail(401, "请先登录");
        }
        int credits = Store.integer(u, "credits");
        Map<String, Object> best = null;
        for (Map<String, Object> level : store.list("creditLevels")) {
            if (credits >= Store.integer(level, "min") && (best == null || Store.integer(level, "min") > Store.integer(best, "min"))) {
                best = level;
            }
        }
        java.util.List<Object> out = new java.util.ArrayList<>();
        if (best != null) {
            out.add(Json.obj("Content", Store.str(best, "name"), "TargetUrl", Store.str(best, "url"), "Credits", credits));
        }
        return Json.obj("rt", 1, "msg", "", "result", out);
    }

    /** Takes the uploaded picture (any body); the user's avatar becomes a new picture URL. */
    private Object avatarUpload(Req r) {
        Map<String, Object> u = needUser(r);
        if (u == null) {
            return fail(401, "请先登录");
        }
        if (r.rawBody.isEmpty()) {
            return Json.obj("rt", 0, "code", "101", "msg", "没有图片");
        }
        int n = Store.integer(u, "avatarVersion") + 1;
        u.put("avatarVersion", n);
        u.put("avatar", "{server}/img/avatar-" + Store.str(u, "userId") + "-v" + n + ".png");
        // PhotoPicker reads the new address from the reply's "token" field
        return Json.obj("rt", 1, "code", "100", "msg", "上传成功", "result", store.link(Store.str(u, "avatar")),
                "token", store.link(Store.str(u, "avatar")));
    }

    private Object logout(Req r) {
        String token = r.token();
        if (token == null || store.tokens.remove(token) == null) {
            return Json.obj("rt", 0, "msg", "未登录");
        }
        return Json.obj("rt", 1, "msg", "已退出");
    }
}

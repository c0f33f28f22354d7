// Stand-in for the app's servers: the account center (AccountUrls, host "SERVER_FRIEND") of the stand-in server.
package com.quasalia.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The account center's /v2 paths, on the same users as AccountApi. Answers are JSON: a failure carries a
 * non-zero "code" and a "message"; a login or registration answers the account object
 * ({authentication_token, user}); the SMS code goes to the stand-in's inbox (/standin/sms?phone=...).
 */
final class UsersApi {
    private final Store store;

    UsersApi(Store store) {
        this.store = store;
    }

    void register(StandInServer s) {
        s.on("/v2/sms/code", this::sendCode);
        s.on("/v2/register/phone", this::registerPhone);
        s.on("/v2/login/phone", this::login);
        s.on("/v2/login/email", this::login);
        s.on("/v2/password/reset", this::resetPassword);
        s.on("/v2/bind/phone/code", this::sendBindCode);
        s.on("/v2/bind/phone", this::bindPhone);
        s.on("/v2/retrieve/nickname", this::byNickname);
        s.on("/v2/retrieve/device", this::byDevice);
        s.on("/v2/me", this::me);
    }

    static Map<String, Object> fail(int code, String message) {
        return Json.obj("code", code, "message", message);
    }

    /** type 2 registers (the phone must be new), 1 resets a password and 3 checks a phone (it must have an account). */
    private Object sendCode(Req r) {
        String phone = r.param("phone");
        int type = r.intParam(0, "type");
        if (phone == null || !phone.matches(AccountApi.PHONE)) {
            return fail(11000101, "手机号格式不对");
        }
        boolean known = store.userByPhone(phone) != null;
        if (type == 2 && known) {
            return fail(11000102, "该手机号已注册，请直接登录");
        }
        if (type != 2 && !known) {
            return fail(11000103, "该手机号未注册");
        }
        store.issueSmsCode(phone, "v2:" + type);
        return Json.obj("code", 0, "data", Json.obj("time", 60));
    }

    private Object registerPhone(Req r) {
        String phone = r.param("phone");
        String password = r.param("password");
        if (phone == null || !phone.matches(AccountApi.PHONE)) {
            return fail(11000101, "手机号格式不对");
        }
        if (store.userByPhone(phone) != null) {
            return fail(11000102, "该手机号已注册，请直接登录");
        }
        if (!store.checkSmsCode(phone, r.param("code"))) {
            return fail(11000201, "验证码错误或已失效");
        }
        if (password == null || password.length() < 6 || password.length() > 16) {
            return fail(11000104, "密码为6-16位");
        }
        Map<String, Object> u = store.addUser(phone, password, null);
        store.loggedIn(r, u);
        return account(u);
    }

    /** Password login: account (phone or e-mail) and the wrapped password of AccountRequest.buildQuery. */
    private Object login(Req r) {
        String name = r.param("account", "phone", "email");
        String password = Crypto.open(r.param("password"), String.valueOf(store.data.get("aesKey")));
        Map<String, Object> u = store.userByPhone(name);
        if (u == null) {
            return fail(11000203, "账号不存在");
        }
        if (password == null || Store.str(u, "password").isEmpty() || !Store.str(u, "password").equals(password)) {
            return fail(11000202, "账号或密码错误");
        }
        store.loggedIn(r, u);
        return account(u);
    }

    private Object resetPassword(Req r) {
        String phone = r.param("phone");
        String password = r.param("password");
        Map<String, Object> u = store.userByPhone(phone);
        if (u == null) {
            return fail(11000203, "账号不存在");
        }
        if (!store.checkSmsCode(phone, r.param("code"))) {
            return fail(11000201, "验证码错误或已失效");
        }
        if (password == null || password.length() < 6 || password.length() > 16) {
            return fail(11000104, "密码为6-16位");
        }
        u.put("password", password);
        return Json.obj("code", 0, "message", "密码已重置");
    }

    /** A code to bind (change 1: change) the logged-in user's phone; needpass 1 when the account has no password yet. */
    private Object sendBindCode(Req r) {
        Map<String, Object> u = store.currentUser(r);
        String refused = bindRefused(u, r.param("phone"));
        if (refused != null) {
            return fail(11000101, refused);
        }
        store.issueSmsCode(r.param("phone"), "v2:bind");
        return Json.obj("code", 0, "data", Json.obj("time", 60, "needpass", Store.str(u, "password").isEmpty() ? 1 : 0));
    }

    /** Binds the phone the code was sent to; an account with no password takes the one sent (6-16). */
    private Object bindPhone(Req r) {
        Map<String, Object> u = store.currentUser(r);
        String phone = r.param("phone");
        String password = r.paramOr("password", "");
        String refused = bindRefused(u, phone);
        if (refused != null) {
            return fail(11000101, refused);
        }
        boolean needPass = Store.str(u, "password").isEmpty();
        if (needPass && (password.length() < 6 || password.length() > 16)) {
            return fail(11000104, "密码为6-16位");
        }
        if (!store.checkSmsCode(phone, r.param("code"))) {
            return fail(11000201, "验证码错误或已失效");
        }
        u.put("phone", phone);
        if (needPass) {
            u.put("password", password);
        }
        return Json.obj("code", 0, "message", "绑定成功");
    }

    /** Why the user can't bind the phone, or null. */
    private String bindRefused(Map<String, Object> u, String phone) {
        if (u == null) {
            return "请先登录";
        }
        if (phone == null || !phone.matches(AccountApi.PHONE)) {
            return "手机号格式不对";
        }
        Map<String, Object> owner = store.userByPhone(phone);
        return owner != null && owner != u ? "该手机号已绑定其他账号" : null;
    }

    /** The account a nickname belongs to, as RetrieveAccount reads it (platform 4 phone, 3 e-mail); none is a 404. */
    private Object byNickname(Req r) {
        String nickname = r.param("nickname");
        synchronized (store.users) {
            for (Map<String, Object> u : store.users) {
                if (Store.str(u, "nickname").equals(nickname)) {
                    boolean phone = !Store.str(u, "phone").isEmpty();
                    return Json.obj("id", Long.parseLong(Store.str(u, "userId")), "platform", phone ? 4 : 3,
                            "username", phone ? AccountApi.mask(Store.str(u, "phone")) : Store.str(u, "email"));
                }
            }
        }
        return StandInServer.Reply.json(404, fail(11000203, "账号不存在"));
    }

    /** The accounts that logged in from the device (device_id), last login first, as RetrieveAccount reads them. */
    private Object byDevice(Req r) {
        List<Map.Entry<String, Long>> logins = new ArrayList<>(store.deviceLogins.getOrDefault(r.paramOr("device_id", ""), Map.of()).entrySet());
        logins.sort(Map.Entry.<String, Long>comparingByValue().reversed());
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Long> login : logins) {
            Map<String, Object> u = store.userById(login.getKey());
            boolean phone = !Store.str(u, "phone").isEmpty();
            out.add(Json.obj("id", Long.parseLong(login.getKey()), "platform", phone ? 4 : 3,
                    "username", Store.str(u, phone ? "phone" : "email"), "time", login.getValue()));
        }
        return out;
    }

    private Object me(Req r) {
        Map<String, Object> u = store.currentUser(r);
        return u == null ? fail(401, "请先登录") : account(u);
    }

    /** The account object LoginController.saveAccountResult reads, with a fresh token. */
    private Map<String, Object> account(Map<String, Object> u) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", Long.parseLong(Store.str(u, "userId")));
        user.put("nickname", Store.str(u, "nickname"));
        user.put("screen_name", Store.str(u, "nickname"));
        user.put("avatar", store.link(Store.str(u, "avatar")));
        user.put("email", Store.str(u, "email"));
        user.put("phone_number", Store.str(u, "phone"));
        user.put("nation_code", "86");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", 0);
        out.put("authentication_token", store.issueToken(u));
        out.put("is_login", 1);
        out.put("myid", Store.str(u, "unid"));
        out.put("user", user);
        return out;
    }
}

package com.velmefen.seeyou.account.http.manager;

import android.content.Context;

import com.velmefen.seeyou.account.http.AccountUrls;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.DeviceUtils2;

import java.util.Map;
import java.util.TreeMap;

/**
 * 账号中心接口（登录、注册、验证码、找回账号、安全中心、资料）
 */
public class AccountManager extends AccountHttpManager {
    private static AccountManager instance;

    private AccountManager(Context context) {
        super(context);
    }

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager(ApplicationHolder.getContext());
        }
        return instance;
    }

    private HttpResult get(String url, Map<String, String> params) {
        return requestWithoutParse(new HttpHelper(), url, 0, params);
    }

    private HttpResult post(String url, Map<String, String> params) {
        return requestWithoutParse(new HttpHelper(), url, 1, params);
    }

    private static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new TreeMap<String, String>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /**
     * 请求完整地址（如第三方开放平台接口）
     */
    public HttpResult requestUrl(Context context, String url) {
        return get(url, null);
    }

    // ---- 登录 / 注册 ----

    /**
     * 登录请求，loginQuery 为 AccountRequest.buildQuery(false)（account、platform、password、nation_code ...）
     */
    public HttpResult login(String loginQuery, boolean email) {
        return post((email ? AccountUrls.EMAIL_LOGIN : AccountUrls.PHONE_LOGIN).getUrl() + loginQuery, null);
    }

    /**
     * 第三方平台登录
     */
    public HttpResult thirdLogin(int platform, String uid, String token, String unionid, String nickname,
                                 String gender, String avatar) {
        return post(AccountUrls.THIRD_LOGIN.getUrl(), params("platform", String.valueOf(platform), "uid", uid,
                "token", token, "unionid", unionid, "nickname", nickname, "gender", gender, "avatar", avatar));
    }

    /**
     * 当前用户资料
     */
    public HttpResult getUserInfo(Context context) {
        return get(AccountUrls.USER_INFO.getUrl(), null);
    }

    public HttpResult registerByEmail(String email, String password) {
        return post(AccountUrls.EMAIL_REGISTER.getUrl(), params("email", email, "password", password));
    }

    /**
     * 手机注册，query 为设备/会话参数串
     */
    public HttpResult registerByPhone(String query, String phone, String code, String password, int nationCode) {
        String url = AccountUrls.PHONE_REGISTER.getUrl();
        if (query != null && query.length() > 0) {
            url = url + "?" + query;
        }
        return post(url, params("phone", phone, "code", code, "password", password,
                "nation_code", String.valueOf(nationCode)));
    }

    /**
     * 发送短信验证码：type 1 找回密码，2 注册，3 短信验证
     */
    public HttpResult sendCode(int type, String phone, int nationCode) {
        return post(AccountUrls.SEND_CODE.getUrl(), params("type", String.valueOf(type), "phone", phone,
                "nation_code", String.valueOf(nationCode)));
    }

    public HttpResult resetPassword(String phone, String code, String password, int nationCode) {
        return post(AccountUrls.RESET_PASSWORD.getUrl(), params("phone", phone, "code", code,
                "password", password, "nation_code", String.valueOf(nationCode)));
    }

    // ---- 绑定手机 / 短信验证 ----

    public HttpResult sendBindCode(String phone, int nationCode, String ticket, String captcha, boolean changePhone) {
        return post(AccountUrls.BIND_SEND_CODE.getUrl(), params("phone", phone, "nation_code", String.valueOf(nationCode),
                "ticket", ticket, "captcha", captcha, "change", changePhone ? "1" : "0"));
    }

    public HttpResult bindPhone(String phone, int nationCode, String code, String ticket, String password,
                                boolean doubleValidate, boolean changePhone) {
        return post(AccountUrls.BIND_PHONE.getUrl(), params("phone", phone, "nation_code", String.valueOf(nationCode),
                "code", code, "ticket", ticket, "password", password,
                "double_validate", doubleValidate ? "1" : "0", "change", changePhone ? "1" : "0"));
    }

    /**
     * 已绑定手机的短信验证：code 为空时发送验证码，否则校验验证码
     */
    public HttpResult sendValidateCode(Context context, String phone, int nationCode, String ticket, String code,
                                       String type, String password) {
        return post(AccountUrls.VALIDATE_CODE.getUrl(), params("phone", phone, "nation_code", String.valueOf(nationCode),
                "ticket", ticket, "code", code, "type", type, "password", password));
    }

    // ---- 找回账号 ----

    public HttpResult searchAccountByNickname(Context context, String nickname) {
        return get(AccountUrls.SEARCH_BY_NICKNAME.getUrl(), params("nickname", nickname));
    }

    public HttpResult getAccountsByDevice(Context context) {
        return get(AccountUrls.ACCOUNTS_BY_DEVICE.getUrl(), params("device_id", DeviceUtils2.getDeviceId(context)));
    }

    // ---- 资料 ----

    public HttpResult requestHospitals(Context context, int cityId) {
        return get(AccountUrls.HOSPITALS.getUrl(), params("city_id", String.valueOf(cityId)));
    }

    public HttpResult getFeedBackAll(Context context, String limit, String offset, boolean isFromFirst) {
        return get(AccountUrls.FEEDBACK_ALL.getUrl(), params("limit", limit,
                "offset", offset, "first", isFromFirst ? "1" : "0"));
    }

    public HttpResult getAddress(Context context) {
        return get(AccountUrls.USER_ADDRESS.getUrl(), null);
    }

    public HttpResult saveAddress(Context context, Map<String, String> address) {
        return post(AccountUrls.USER_ADDRESS.getUrl(), address);
    }

    public HttpResult syncProfile(Context context, Map<String, String> profile) {
        return post(AccountUrls.USER_SYNC.getUrl(), profile);
    }

    // ---- 安全中心 ----

    public HttpResult getDeviceList() {
        return get(AccountUrls.DEVICE_LIST.getUrl(), null);
    }

    public HttpResult getDevice(String deviceId) {
        return get(AccountUrls.DEVICE.getUrl(), params("device_id", deviceId));
    }

    public HttpResult updateSafeStatus(boolean open) {
        return post(AccountUrls.SAFE_STATUS.getUrl(), params("status", open ? "1" : "0"));
    }

    public HttpResult deleteDevice(String deviceId) {
        return post(AccountUrls.DEVICE_DELETE.getUrl(), params("device_id", deviceId));
    }
}

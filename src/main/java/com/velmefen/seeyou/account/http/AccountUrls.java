package com.velmefen.seeyou.account.http;

import com.oblatia.framework.http.api.HostConfig;

/**
 * 账号中心接口地址（用户服务 host "SERVER_FRIEND"）
 */
public enum AccountUrls {
    /** 手机号+密码登录，POST phone、password、nation_code */
    PHONE_LOGIN("/v2/login/phone"),
    /** 邮箱+密码登录，POST email、password */
    EMAIL_LOGIN("/v2/login/email"),
    /** 第三方平台登录，POST platform、uid、token、unionid、nickname、gender、avatar */
    THIRD_LOGIN("/v2/login/third"),
    /** 当前用户资料（与登录应答同一格式），GET */
    USER_INFO("/v2/me"),
    /** 图形验证码图片，GET phone */
    CAPTCHA("/v2/captcha"),
    /** 邮箱注册，POST email、password */
    EMAIL_REGISTER("/v2/register/email"),
    /** 手机注册，POST phone、code、password、nation_code */
    PHONE_REGISTER("/v2/register/phone"),
    /** 发送短信验证码（注册 2 / 找回密码 1 / 短信验证 3），POST type、phone、nation_code */
    SEND_CODE("/v2/sms/code"),
    /** 手机验证码重置密码，POST phone、code、password、nation_code */
    RESET_PASSWORD("/v2/password/reset"),
    /** 绑定手机发送验证码，POST phone、nation_code、ticket、captcha、change */
    BIND_SEND_CODE("/v2/bind/phone/code"),
    /** 绑定/更换手机，POST phone、nation_code、code、ticket、password、double_validate、change */
    BIND_PHONE("/v2/bind/phone"),
    /** 已绑定手机的短信验证，POST phone、nation_code、ticket、code、type、password */
    VALIDATE_CODE("/v2/sms/validate"),
    /** 按昵称查找账号，GET nickname */
    SEARCH_BY_NICKNAME("/v2/retrieve/nickname"),
    /** 本机登录过的账号，GET device_id */
    ACCOUNTS_BY_DEVICE("/v2/retrieve/device"),
    /** 城市的医院列表，GET city_id */
    HOSPITALS("/v2/hospitals"),
    /** 意见反馈列表，GET limit、offset、first */
    FEEDBACK_ALL("/v2/feedback"),
    /** 登录设备列表 / 单个设备 / 删除设备 */
    DEVICE_LIST("/v2/safe/devices"),
    DEVICE("/v2/safe/device"),
    DEVICE_DELETE("/v2/safe/device/delete"),
    /** 账号保护开关，POST status */
    SAFE_STATUS("/v2/safe/status"),
    /** 收货地址，GET 读取 / POST 保存 */
    USER_ADDRESS("/v2/me/address"),
    /** 上传头像，POST multipart "avatar" */
    AVATAR_UPLOAD("/v2/me/avatar"),
    /** 用户资料同步（昵称、医院），POST */
    USER_SYNC("/v2/me/profile"),
    /** 人机（DNA）验证页面 */
    DNA_VERIFY("/h5/dna-verify"),
    /** 修改密码页面 */
    CHANGE_PASSWORD("/h5/password/change"),
    /** 邮箱找回密码页面 */
    FIND_PASSWORD_BY_EMAIL("/h5/password/email"),
    /** 检查邮箱页面 */
    CHECK_EMAIL("/h5/password/check-email");

    private static final String HOST_KEY = "SERVER_FRIEND";
    private static final String DEFAULT_HOST = "https://users.backend.example";

    private final String path;

    AccountUrls(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        String host = HostConfig.hosts.get(HOST_KEY);
        if (host == null || host.length() == 0) {
            host = System.getProperty("quasalia.server", DEFAULT_HOST);
        }
        return host + path;
    }
}

package com.velmefen.seeyou.account.http;

import com.oblatia.framework.http.api.HostConfig;

/**
 * 账号相关的 H5 页面（协议、免责声明、隐私政策）
 */
public enum AccountApi {
    USER_PROTOCOL("/h5/agreement/user"),
    FREE_DECLARATION("/h5/agreement/declaration"),
    PRIVACY_POLICY("/h5/agreement/privacy");

    private static final String HOST_KEY = "SERVER_VIEW";
    private static final String DEFAULT_HOST = "http://view.backend.example";

    private final String path;

    AccountApi(String path) {
        this.path = path;
    }

    public String getUrl() {
        String host = HostConfig.hosts.get(HOST_KEY);
        if (host == null || host.length() == 0) {
            host = System.getProperty("quasalia.server", DEFAULT_HOST);
        }
        return host + path;
    }
}

// Stand-in for the Sina Weibo SDK 4.x (not served by any registry in this API): authorisation callback (shrunk names: a(token) success, a() cancel, a(error) failure).
package com.sina.weibo.sdk.auth;

public interface WbAuthListener {
    void a(Oauth2AccessToken token);

    void a();

    void a(WbConnectErrorMessage message);
}

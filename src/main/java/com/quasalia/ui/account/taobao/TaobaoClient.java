package com.quasalia.ui.account.taobao;

import android.content.Context;
import android.net.Uri;

/**
 * Builds the Taobao OAuth2 authorize page for the app key set by init. The page redirects to
 * oauth.taobao.com/topcontainer/oauth2_callback_wap.jsp with the code that OAuthLoginFragment
 * exchanges for a token.
 */
public class TaobaoClient {

    private static final String AUTHORIZE_URL = "https://oauth.taobao.com/authorize";
    private static final String CALLBACK_URL = "https://oauth.taobao.com/topcontainer/oauth2_callback_wap.jsp";

    private static Context sContext;
    private static String sAppKey;
    private static String sAppSecret;
    private static String sState;

    private final String appKey;

    private TaobaoClient(String appKey) {
        this.appKey = appKey;
    }

    public static void init(Context context, String appKey, String appSecret, String state) {
        sContext = context;
        sAppKey = appKey;
        sAppSecret = appSecret;
        sState = state;
    }

    public static TaobaoClient create(String appKey) {
        return new TaobaoClient(appKey != null ? appKey : sAppKey);
    }

    public String getAppKey() {
        return appKey;
    }

    public static String getAppSecret() {
        return sAppSecret;
    }

    public String getAuthorizeUrl() {
        Uri.Builder builder = Uri.parse(AUTHORIZE_URL).buildUpon()
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("client_id", appKey == null ? "" : appKey)
                .appendQueryParameter("redirect_uri", CALLBACK_URL)
                .appendQueryParameter("view", "wap");
        if (sState != null && sState.length() > 0) {
            builder.appendQueryParameter("state", sState);
        }
        return builder.build().toString();
    }
}

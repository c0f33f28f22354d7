// Stand-in for the Sina Weibo SDK 4.x (not served by any registry in this API): token refresh.
package com.sina.weibo.sdk.auth;

import android.content.Context;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

/** Plain stand-in: the Weibo service cannot be reached from this build, so a refresh fails. */
public class AccessTokenKeeper {
    private AccessTokenKeeper() {
    }

    public static void refreshToken(String appKey, Context context, RequestListener listener) {
        if (listener != null) {
            listener.a(new WeiboException("Weibo SDK is not available in this build"));
        }
    }
}

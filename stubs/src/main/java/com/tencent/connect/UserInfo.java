// Stand-in for the Tencent QQ Open SDK (not served by any registry): the user-profile request.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/** Plain stand-in: the QQ service cannot be reached from this build, so the request fails. */
public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (listener == null) {
            return;
        }
        if (token == null || !token.isSessionValid()) {
            listener.onError(new UiError(-1, "not logged in", null));
        } else {
            listener.onError(new UiError(-1, "QQ SDK is not available in this build", null));
        }
    }
}

package com.oblatia.ecobase.protocolshadow;

import android.content.Context;

import com.oblatia.app.common.model.LoginFinishListener;
import com.oblatia.framework.summer.ProtocolShadow;

/**
 * The app's user account as the sale module sees it (implemented by the app's "EcoUser").
 */
@ProtocolShadow("EcoUser")
public interface IEcoUserStub {
    void handleLogin(Context context, boolean isFinishActivity, LoginFinishListener listener);

    boolean isLogin();

    String getAvatar();

    String getNickName();

    String getLoginTypeName();
}

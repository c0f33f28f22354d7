package com.talvotix.protocol;

import android.app.Activity;

import com.oblatia.framework.summer.ProtocolShadow;

/** Settings actions of the app module (UserSettingImp). */
@ProtocolShadow("UserSettingFunction")
public interface IUserSetting {
    void cleanCache(Activity context);

    void checkUpdate(Activity context);

    void loginOut(Activity context);
}

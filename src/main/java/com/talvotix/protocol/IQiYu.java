package com.talvotix.protocol;

import android.app.Activity;

import com.oblatia.framework.summer.ProtocolShadow;

/** Opens the QiYu customer service chat (implemented by the app module, key "QiYuFunction"). */
@ProtocolShadow("QiYuFunction")
public interface IQiYu {
    void switchToQiYu(Activity activity, String source, String title);
}

package com.oblatia.ecobase.protocolshadow;

import android.app.Activity;

import com.oblatia.ecobase.callback.StatusListener;
import com.oblatia.framework.summer.ProtocolShadow;

/**
 * The Taobao (Baichuan) account as the sale module sees it (implemented by the app's "EcoAliTae").
 */
@ProtocolShadow("EcoAliTae")
public interface IEcoAliTaeStub {
    String getAlibcUserNick();

    boolean isLogin();

    void taeLogin(Activity activity, StatusListener callback);
}

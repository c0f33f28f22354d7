package com.talvotix.protocol;

import android.app.Activity;

import com.oblatia.framework.summer.ProtocolShadow;

/** Baichuan (Taobao) functions of the app module (BaiChuanImp). */
@ProtocolShadow("BaiChuanFunction")
public interface IBaiChuan {
    boolean showTaobaoDetail(Activity activity, Object object);
}

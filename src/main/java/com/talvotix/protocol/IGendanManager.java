package com.talvotix.protocol;

import android.app.Activity;

import com.oblatia.framework.summer.ProtocolShadow;

/** Rebate-tracking ("gendan") jumps of the app module (GendanManagerImp). */
@ProtocolShadow("GendanFunction")
public interface IGendanManager {
    void gotoMallDetail(Activity activity, String url);

    void openGendangLink(Activity context, Object obj, String umengCameFrom, int requestCode);

    void openPBGendangLink(Activity context, Object obj, String umengCameFrom);

    void comonAd(Activity activity, Object obj, String umengCameFrom, int requestCode);
}

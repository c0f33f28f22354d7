package com.braribex.protocol;

import android.app.Activity;
import android.view.View;

import com.oblatia.framework.summer.ProtocolShadow;

/** Banner actions implemented by the app module (AdBannerImp). */
@ProtocolShadow("AdBannerFunction")
public interface IAdBanner {
    void bannerOpenThirdPartApp(Activity activity, Object ad, String from);

    void bannerOpenThirdPartApp(Activity activity, Object ad, String from, int jumpPosition);

    void setToMall(Activity activity);

    void switchToLoginActivity(Activity activity, boolean isRegiste, int off, String phone, String username,
                               Object userInfo, int loginType);

    void reportAdClick(Activity activity, View view, Object ad, int position);
}

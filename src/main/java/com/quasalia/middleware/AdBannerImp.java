/*
 * Bridges banner and ad actions to app helpers: it turns a loosely typed ad object into a SecondAd
 * before jumping to it, switches the home screen to its mall, opens login, and reports banner
 * clicks. Each method that takes an ad runs that conversion first and does nothing when it yields
 * null, so callers may pass any object.
 */
package com.quasalia.middleware;

import android.app.Activity;
import android.view.View;

import com.quasalia.ad.AdJumpHandler;
import com.quasalia.api.TrackingHelper;
import com.quasalia.ui.main.HomeActivity;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PriceUtil;
import com.braribex.entity.SecondAd;
import com.talvotix.utils.Session;
import com.talvotix.utils.TypeConvertUtil;
import com.library.util.Logger;
import com.quavolix.wukong.analytics.QuavolixBiAgent;
import com.quavolix.wukong.analytics.callback.OnBiExposureListener;
import com.quavolix.wukong.analytics.entity.QuavolixBiConfig;
import com.quavolix.wukong.analytics.entity.QuavolixBiEntity;
import com.oblatia.framework.summer.Protocol;

import java.util.HashMap;

@Protocol("AdBannerFunction")
public class AdBannerImp {

    /**
     * Uses the banner jump path of AdJumpHandler. The overload below takes a jump position and
     * uses the second-ad path instead.
     */
    public void bannerOpenThirdPartApp(Activity activity, Object ad_obj, String from) { //打开三方应用
        SecondAd ad = TypeConvertUtil.safeTypeConvert(ad_obj, SecondAd.class);
        if (ad != null) {
            AdJumpHandler.getInstance().jumpFromBanner(activity, ad, from);
        }
    }

    public void bannerOpenThirdPartApp(Activity activity, Object ad_obj, String from, int jumpPosition) { //打开三方应用
        SecondAd ad = TypeConvertUtil.safeTypeConvert(ad_obj, SecondAd.class);
        if (ad != null) {
            AdJumpHandler.getInstance().jumpFromSecondAd(activity, ad, from, jumpPosition);
        }
    }

    /**
     * Only a HomeActivity can switch to the mall, so any other activity makes this a no-op.
     */
    public void setToMall(Activity activity) {
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).setToMall();
        }
    }

    public void switchToLoginActivity(Activity activity, boolean isRegiste, int off, String phone, String username, Object userInfo, int loginType) {
        PageNavigator.openLoginWithSerializable(activity, isRegiste, off, phone, username, userInfo, loginType);
    }

    /**
     * Reports the click twice. The first is a simple tracking event tagged "home_showcase_banner".
     * The second is a BI event whose map carries the ad id, a 1-based index, an optional title and
     * user id, and a timestamp.
     */
    public void reportAdClick(Activity activity, View view, Object ad_obj, int position) {
        SecondAd ad = TypeConvertUtil.safeTypeConvert(ad_obj, SecondAd.class);
        if (ad == null) {
            return;
        }
        TrackingHelper.reportSimpleEvent(TrackingHelper.clickAction, String.valueOf(ad.getId()), "home_showcase_banner");
        HashMap<String, Object> map = new HashMap<>();
        map.put("contentId", ad.getId());
        // Position is zero-based, so the first banner (position 0) is reported as index 1. The
        // same shift feeds withPosition below.
        map.put("index", position + 1);
        String title = ad.getAdName();
        if (PriceUtil.isValidString(title)) {
            map.put("title", title);
        }
        if (PriceUtil.isValidString(Session.getInstance().getUserId())) {
            map.put("uid", Session.getInstance().getUserId());
        }
        map.put("time", System.currentTimeMillis());
        // The event name joins a fixed prefix with the ad id, so id 42 gives "banner-click42".
        QuavolixBiAgent.onEvent(view, QuavolixBiConfig.newBuilder().withActivity(activity).
                withIsPostHandle(true).withEventname("banner-click" + ad.getId()).withDatamap(map).
                withPosition(position + 1).withListener(new OnBiExposureListener() {
            // The intercept hook always returns false, and the completion hook only logs the grant
            // flag and event name.
            @Override
            public boolean onInterpectExposure(String eventName, QuavolixBiEntity biEntity) {
                return false;
            }

            @Override
            public void onExposureCompelete(boolean grant, String eventName, QuavolixBiEntity biEntity) {
                Logger.debug("reportAdClick,b:" + grant + ",s:" + eventName);
            }
        }).build());
    }

}

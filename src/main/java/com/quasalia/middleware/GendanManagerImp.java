/*
 * Routes taps on ads and banners for the Protocol "GendanFunction". Each entry converts an untyped
 * object to its banner type with TypeConvertUtil.safeTypeConvert and returns quietly when that
 * yields null. It sends users who are not logged in to a login page when the item demands it, and
 * otherwise opens a brand page or a GendanManager link. Links containing "/home/highreturntopic"
 * reach PageNavigator.openBrandPage only for logged-in users. For ad links the redirect type
 * defaults to 6 and takes the item's own type only when the item asks for wake-up and TaobaoUtil
 * finds the app installed.
 */
package com.quasalia.middleware;

import android.app.Activity;

import com.quasalia.entity.Banner;
import com.quasalia.entity.PinnedBanner;
import com.quasalia.utils.MallJumpUtil;
import com.quasalia.utils.PageNavigator;
import com.braribex.entity.SecondAd;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.TurnChain;
import com.talvotix.utils.TypeConvertUtil;
import com.library.util.StringHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.framework.summer.Protocol;

@Protocol("GendanFunction")
public class GendanManagerImp {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Passes the URL straight to MallJumpUtil.openMallUrl, with no login check.
     */
    public void gotoMallDetail(Activity activity, String url){
        if(PatchProxy.proxy(new Object[]{activity, url}, this, changeQuickRedirect, false, 1377, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        MallJumpUtil.openMallUrl(activity, url);
    }

    /**
     * 打开商家链接
     * @param context
     * @param obj
     */
    public void openGendangLink(Activity context, Object obj, String umengCameFrom, int requestCode) {
        if(PatchProxy.proxy(new Object[]{context, obj, umengCameFrom, new Integer(requestCode)}, this, changeQuickRedirect, false, 1378, new Class[]{Activity.class, Object.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Banner banner = TypeConvertUtil.safeTypeConvert(obj, Banner.class);

        // Anything safeTypeConvert cannot turn into a Banner ends the call here.
        if (banner == null) {
            return;
        }
        //广告是否需要登录
        String needLogin = banner.getNeedLogin();
        // The fixed value 2 goes with the banner to openLoginWithSerializable in both login
        // branches below.
        int redirectType = 2;

        if (StringHelper.isNotEmpty(banner.getHrefUrl())) {
            // Only needLogin equal to "1" forces login; null, empty or other strings fall through
            // to link handling.
            if(StringHelper.isNotEmpty(needLogin) && "1".equals(needLogin) && !Session.getInstance().isLogin()) {
                PageNavigator.openLoginWithSerializable(context, true, requestCode, "umeng_come_from", umengCameFrom, banner, redirectType);
            }else{
                String strUrl = banner.getHrefUrl();
                if (StringHelper.isNotEmpty(strUrl)) {
                    // Brand topic links require login even when needLogin is not "1".
                    if (strUrl.contains("/home/highreturntopic")) {
                        //已登录跳转到商家页
                        if(Session.getInstance().isLogin()) {
                            PageNavigator.openBrandPage(context, banner.getHrefUrl(), "");
                        }else {
                            //未登录先登录，登录结束后跳转到指定商家
                            PageNavigator.openLoginWithSerializable(context, true, requestCode, "umeng_come_from", umengCameFrom, banner, redirectType);
                        }
                    }else {
                        // Example: weakeUpTaobao 1 with weak-up type 1 keeps 1 if the app is
                        // detected as installed, but becomes 6 if it is not; weakeUpTaobao 0 gives
                        // 6 either way.
                        int redirectTaobaoType = 6;
                        int weakeUpTaobao = banner.getWeakeUpTaobao();
                        if (weakeUpTaobao == 1) {
                            redirectTaobaoType = banner.getWeakUpType();
                        }
                        if (!TaobaoUtil.getInstance().checkIsInstallTb(context)) {
                            redirectTaobaoType = 6;
                        }
                        GendanManager.getInstance().goToGendangLink(context, strUrl, umengCameFrom, redirectTaobaoType);
                    }
                }
            }
        }
    }

    /**
     * PinnedBanner variant of openGendangLink. Login is required when getLogin() returns 1 and is
     * opened through openLoginForResult with request code 0 and no payload, so the banner is not
     * carried through login. Plain links use the three-argument goToGendangLink, which takes no
     * redirect type.
     */
    public void openPBGendangLink(Activity context, Object obj, String umengCameFrom) {
        if(PatchProxy.proxy(new Object[]{context, obj, umengCameFrom}, this, changeQuickRedirect, false, 1379, new Class[]{Activity.class, Object.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        PinnedBanner banner = TypeConvertUtil.safeTypeConvert(obj, PinnedBanner.class);

        if (banner == null) {
            return;
        }
        //广告是否需要登录
        int needLogin = banner.getLogin();

        if (StringHelper.isNotEmpty(banner.getLink())) {
            if(needLogin == 1 && !Session.getInstance().isLogin()) {
                PageNavigator.openLoginForResult(context, true, 0, "umeng_come_from", umengCameFrom, null);
            }else{
                String strUrl = banner.getLink();
                if (StringHelper.isNotEmpty(strUrl)) {
                    if (strUrl.contains("/home/highreturntopic")) {
                        //已登录跳转到商家页
                        if(Session.getInstance().isLogin()) {
                            PageNavigator.openBrandPage(context, banner.getLink(), "");
                        }else {
                            //未登录先登录，登录结束后跳转到指定商家
                            PageNavigator.openLoginForResult(context, true, 0, "umeng_come_from", umengCameFrom, null);
                        }
                    }else {
                        GendanManager.getInstance().goToGendangLink(context, strUrl, umengCameFrom);
                    }
                }
            }
        }
    }

    /**
     * 广告
     * @param activity
     * @param obj
     * @param umengCameFrom
     * @param requestCode
     */
    public void comonAd(Activity activity, Object obj, String umengCameFrom, int requestCode) {
        // SecondAd variant. Login is required when getVerifyLogin() returns 1, and the ad travels
        // to the login page with redirect type 10. Otherwise TurnChain.goToPage gets the first
        // chance at the redirect URL, and only when it returns false is the URL opened through
        // GendanManager.comonAd.
        if(PatchProxy.proxy(new Object[]{activity, obj, umengCameFrom, new Integer(requestCode)}, this, changeQuickRedirect, false, 1380, new Class[]{Activity.class, Object.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SecondAd secondAd = TypeConvertUtil.safeTypeConvert(obj, SecondAd.class);

        if(secondAd == null) return;

        int redirectType = 10;

        // 是否需要登录
        if (secondAd.getVerifyLogin() == 1 && !Session.getInstance().isLogin()) {
            PageNavigator.openLoginWithSerializable(activity, true, requestCode, "umeng_come_from", umengCameFrom, secondAd, redirectType);
            // Returning here keeps the ad from also opening behind the login page.
            return;
        }
        //调到本地
        if (TurnChain.goToPage(activity, secondAd.getRedirectUrl())){
            return;
        }else{
            String strUrl = secondAd.getRedirectUrl();

            // Same selection as in openGendangLink: 6 unless the ad asks for wake-up and the app
            // is installed.
            int redirectTaobaoType = 6;
            int weakeUpTaobao = secondAd.getWeakeUpTaobao();
            if (weakeUpTaobao == 1) {
                redirectTaobaoType = secondAd.getWeakUpType();
            }
            if (!TaobaoUtil.getInstance().checkIsInstallTb(activity)) {
                redirectTaobaoType = 6;
            }
            GendanManager.getInstance().comonAd(activity, strUrl, umengCameFrom, redirectTaobaoType);
        }
    }
}

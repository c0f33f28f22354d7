/*
 * Supplies the base banner carousel with titles, image URLs and sizes taken from SecondAd items,
 * and sends banner taps down one of two click paths chosen by the inherited type field: type 4
 * goes to handleSpecialClick and every other type to handleClick. Both paths either register a
 * preview reminder when the ad has advance notice set, or report a click event and open the ad's
 * redirect URL, possibly behind a login screen. Most methods first call PatchProxy.proxy with the
 * static changeQuickRedirect and a method number, and return that result instead of running their
 * body when isSupported is true.
 */
package com.quasalia.adapter;

import android.app.Activity;
import android.view.View;

import com.jalbeno.adapter.BaseBannerAdapter;
import com.quasalia.R;
import com.quasalia.ad.AdJumpHandler;
import com.quasalia.api.ApiConfig;
import com.quasalia.ui.main.HomeActivity;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.UmsAnalytics;
import com.quasalia.utils.banner.SortBannerHelper;
import com.braribex.entity.SecondAd;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ToastUtil;
import com.library.util.NetUtil;
import com.oblatia.framework.core.ApplicationHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class BannerAdAdapter extends BaseBannerAdapter<SecondAd> {
    /**
     * Hook handed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * When greater than zero, both click paths add fromjingxuan=1 to redirect URLs that point at
     * the high-return topic page.
     */
    private int jingxuanFrom;
    /**
     * Created once in the constructor and used only by handleSpecialClick; handleClick creates a
     * new Session on each click instead.
     */
    private Session session;


    public BannerAdAdapter(Activity activity, List<SecondAd> list, int type, int jingxuanFrom) {
        super(activity, list, type);
        this.jingxuanFrom = jingxuanFrom;
        session = Session.newInstance(ApplicationHolder.getContext());
    }

    @Override
    public String getTitle(SecondAd data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 217, new Class[]{SecondAd.class}, String.class);
        // Null data yields a null title rather than an exception.
        return proxyResult.isSupported ? (String) proxyResult.result : data != null ? data.getAdName() : null;
    }

    @Override
    public String getImageUrl(SecondAd data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 218, new Class[]{SecondAd.class}, String.class);
        // Type 3 banners use getSImageUrl and all other types use getImageUrl; null data gives
        // null.
        return proxyResult.isSupported ? (String) proxyResult.result : data != null ? type == 3 ? data.getSImageUrl() : data.getImageUrl() : null;
    }

    @Override
    public int getHeight(SecondAd data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 219, new Class[]{SecondAd.class}, Integer.TYPE);
        // Null data reports a height of 0, and getWidth below does the same for width.
        return proxyResult.isSupported ? (int) proxyResult.result : data != null ? data.getHeight() : 0;
    }

    @Override
    public int getWidth(SecondAd data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 220, new Class[]{SecondAd.class}, Integer.TYPE);
        return proxyResult.isSupported ? (int) proxyResult.result : data != null ? data.getWidth() : 0;
    }

    @Override
    public void onItemClick(View v, Object data, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, data, new Integer(position)}, this, changeQuickRedirect, false, 221, new Class[]{View.class, Object.class, Integer.TYPE}, Void.TYPE);
        if(proxyResult.isSupported) {
            return;
        }
        // The instanceof test alone already rejects null, so null or non-SecondAd objects are
        // ignored silently.
        if (data != null && data instanceof SecondAd) {
            // Type 4 takes the special path, which also logs special_all and treats mall and
            // search URLs differently.
            if (type == 4) {
                handleSpecialClick((SecondAd) data);
            }else {
                handleClick((SecondAd) data);
            }
        }
    }

    //处理除 专辑底切banner 外的banner点击 跳转
    private void handleClick(SecondAd bannerDetail){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bannerDetail}, this, changeQuickRedirect, false, 222, new Class[]{SecondAd.class}, Void.TYPE);
        if(proxyResult.isSupported) {
            return;
        }
        if (bannerDetail == null) {
            return;
        }
        // With advance notice set to 1, the tap only registers a preview reminder (or shows a
        // no-network toast); no click is reported and no URL is opened.
        if (bannerDetail.getAdvanceNotice() == 1) { //开启预热提醒
            if (NetUtil.isNetworkAvailable(activity)) {
                SortBannerHelper.setPreviewBannerRemind(activity,bannerDetail.getId(),1);
            } else {
                ToastUtil.getInstance(activity).showShort(activity.getResources().getString(R.string.show_not_network_tip));
            }
        } else {
            String origin = StringUtils.getOrigin();

            // The click report and the UmsAnalytics event are sent before the URL is checked, so a
            // banner without a valid URL is still counted.
            ApiConfig.getInstance().reportAdEvent(ApiConfig.AD_REPORT, Session.newInstance(activity).getUserId(),
                    String.valueOf(bannerDetail.getId()), "", UmsAnalytics.homeBanner, "", "click",origin);
            UmsAnalytics.onEvent(activity,UmsAnalytics.homeBanner,String.valueOf(bannerDetail.getId()));
            String url = bannerDetail.getRedirectUrl();
            if (PriceUtil.isValidString(url)) {
                // Here the flag is appended before checkUrlDomain runs, the reverse of
                // handleSpecialClick; because the rewritten URL is stored back on the ad, the
                // contains check keeps a second click from adding the flag twice.
                if (jingxuanFrom > 0 && url.contains("m.quasalia.com/home/highreturntopic") && !url.contains("fromjingxuan=1")) {
                    url = url + "&fromjingxuan=1";
                    bannerDetail.setRedirectUrl(url);
                }
                // The domain-checked URL is written back to the ad, so AdJumpHandler and the login
                // flow see the same URL that is passed along here.
                url = StringUtils.checkUrlDomain(url, origin);
                bannerDetail.setRedirectUrl(url);
                //banner跳转逻辑 判断是否登录
                if (Session.newInstance(activity).isLogin()){
                    AdJumpHandler.getInstance().jumpFromBanner(activity,bannerDetail,url);
                }else {
                    if (bannerDetail.getVerifyLogin() == 1){
                        PageNavigator.openLoginWithSerializable(activity, true, 319, "come_from", "", bannerDetail, 10);
                    }else {
                        AdJumpHandler.getInstance().jumpFromBanner(activity,bannerDetail,url);
                    }
                }
            }
        }
    }

    private void handleSpecialClick(SecondAd secondAd) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{secondAd}, this, changeQuickRedirect, false, 223, new Class[]{SecondAd.class}, Void.TYPE);
        if(proxyResult.isSupported) {
            return;
        }
        // special_all is logged on every call, even for a null ad, because it comes before the
        // null check.
        AnalyticsUtil.onEvent(activity, "special_all");
        if (secondAd == null) {
            return;
        }
        UmsAnalytics.onEvent(activity,UmsAnalytics.homeBanner,String.valueOf(secondAd.getId()));
        // A scheduled reminder ends the click here; when the network is down tryAdvanceNotice
        // returns false, so after the toast the ad is still reported and opened.
        if (tryAdvanceNotice(secondAd.getAdvanceNotice(), secondAd.getId())) {
            return;
        }
        String origin = StringUtils.getOrigin();

        ApiConfig.getInstance().reportAdEvent(ApiConfig.AD_REPORT, session.getUserId(),
                String.valueOf(secondAd.getId()), "", UmsAnalytics.homeBanner, "", "click",origin);

        String url = secondAd.getRedirectUrl();
        if (PriceUtil.isValidString(url)) {
            // The domain check runs first and the flag is appended afterwards, so the stored URL
            // ends with the flag.
            url = StringUtils.checkUrlDomain(url, origin);
            secondAd.setRedirectUrl(url);
            if (jingxuanFrom > 0 && url.contains("m.quasalia.com/home/highreturntopic") && !url.contains("fromjingxuan=1")) {
                url = url + "&fromjingxuan=1";
                secondAd.setRedirectUrl(url);
            }
            // Mall-more URLs switch the home screen to its mall tab and open nothing else; outside
            // HomeActivity they do nothing.
            if (url.contains("/quasalia/mallmore")) {
                if (activity instanceof HomeActivity) {
                    ((HomeActivity) activity).setToMall();
                }
            } else {
                if (url.contains("/home/tbsearch")) {
                    // Login is demanded only when the ad has verifyLogin 1 and the session is
                    // logged out; otherwise the URL is converted by GendanManager with the user
                    // id, has clipboard text appended by StringUtils, and opens in a mall detail
                    // page.
                    if (secondAd.getVerifyLogin() == 1 && !session.isLogin()) {
                        PageNavigator.openLoginWithSerializable(activity, true, 319, "umeng_come_from", "", secondAd, 10);
                    } else {
                        AnalyticsUtil.onEvent(activity, "Home_tbfh");
                        String id = GendanManager.getInstance(activity.getApplicationContext()).getGendanUrlWithUserId("41", url);
                        PageNavigator.openMallDetailWithLogo(activity,
                                StringUtils.appendClipBoard(id, activity), "", "");
                    }
                } else {
                    // Every other URL goes to AdJumpHandler.jumpFromSecondAd; URLs containing
                    // double9 also log their own analytics event first.
                    if (url.contains("double9")) {
                        AnalyticsUtil.onEvent(activity, "Home_nine_point_nine");
                    }
                    AdJumpHandler.getInstance().jumpFromSecondAd(activity, secondAd, "专辑模块", 319);
                }
            }
        }
    }

    /**
     * Returns true only when advanceNotice is 1 and the network is available, after setting the
     * reminder; otherwise returns false, showing a toast when advanceNotice is 1 but the network
     * is down.
     */
    private boolean tryAdvanceNotice(int advanceNotice, int id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(advanceNotice), new Integer(id)}, this, changeQuickRedirect, false, 224, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if(proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (advanceNotice == 1) {
            if (NetUtil.isNetworkAvailable(activity)) {
                SortBannerHelper.setPreviewBannerRemind(activity, id, 1);
                return true;
            } else {
                ToastUtil.getInstance(activity).showShort(activity.getResources().getString(R.string.show_not_network_tip));
            }
        }
        return false;
    }
}

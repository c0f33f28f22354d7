/*
 * Binds SecondAd items to a RollPagerView banner through BaseRollPagerViewBannerAdapter, supplying
 * the item count, each image URL and click handling. A click on an advance-notice ad sets a
 * preview reminder or shows a toast. Any other click records statistics and adjusts the redirect
 * URL before handing it to AdJumpHandler, or first asks a logged-out user to log in. Each method
 * first asks PatchProxy and returns its result when supported.
 */
package com.quasalia.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalbeno.adapter.BaseRollPagerViewBannerAdapter;
import com.quasalia.R;
import com.quasalia.ad.AdJumpHandler;
import com.quasalia.api.ApiConfig;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.UmsAnalytics;
import com.quasalia.utils.banner.SortBannerHelper;
import com.braribex.entity.SecondAd;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ToastUtil;
import com.library.util.NetUtil;
import com.library.view.newrollviewpager.RollPagerView;
import com.oblatia.framework.core.ApplicationHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 轮播图二次广告
 */
public class SecondAdBannerAdapter extends BaseRollPagerViewBannerAdapter<SecondAd> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private List<SecondAd> ads;
    private Session session;

    /**
     * Any positive value makes highreturntopic links carry fromjingxuan=1.
     */
    private int fromType;    //是否是精选页调用

    public SecondAdBannerAdapter(Activity act, List<SecondAd> ads, RollPagerView rollPagerView, int fromType, boolean loopSwitch, boolean isAutoPlaySwitch) {
        super(act, ads, rollPagerView, loopSwitch, isAutoPlaySwitch);
        this.fromType = fromType;
        this.ads = ads;
        // The session is built from the application context rather than from the activity.
        session = Session.newInstance(ApplicationHolder.getContext());
    }

    @Override
    public int getRealCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 233, new Class[0], Integer.TYPE);
        // A null ad list counts as zero items.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : ads != null ? ads.size() : 0;
    }

    @Override
    public void bindRecyclerItem(RecyclerView recyclerView, int position) {
    }

    @Override
    public String getImageUrl(SecondAd secondAd) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{secondAd}, this, changeQuickRedirect, false, 234, new Class[]{SecondAd.class}, String.class);
        // Returns null for a null ad.
        return proxy.isSupported ? (String) proxy.result : secondAd != null ? secondAd.getImageUrl() : null;
    }

    @Override
    public void onItemClick(View v, Object o, int position) {
        // Clicks whose item is null or not a SecondAd are ignored.
        if (PatchProxy.proxy(new Object[]{v, o, new Integer(position)}, this, changeQuickRedirect, false, 235, new Class[]{View.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported || o == null || !(o instanceof SecondAd)) {
            return;
        }

        SecondAd secondAd = (SecondAd) o;

        // For an advance-notice ad, the reminder for its id is set only when NetUtil.a(activity)
        // is true; otherwise the show_not_network_tip string is shown as a toast.
        if (secondAd.getAdvanceNotice() == 1) {
            if (NetUtil.a(activity)) {
                SortBannerHelper.setPreviewBannerRemind(activity, secondAd.getId(), 1);
            } else {
                ToastUtil.getInstance(activity).showShort(activity.getResources().getString(R.string.show_not_network_tip));
            }
        } else {
            String origin = StringUtils.getOrigin();

            ApiConfig.getInstance().uploadEvent(ApiConfig.STATISTICS_BANNER, session.getUserId(), String.valueOf(secondAd.getId()), "",
                    UmsAnalytics.homeBanner, "", "click", origin);

            UmsAnalytics.onEvent(activity, UmsAnalytics.homeBanner, String.valueOf(secondAd.getId()));
            String hrefUrl = secondAd.getRedirectUrl();
            // With an invalid redirect URL, nothing happens after the statistics are sent.
            if (PriceUtil.isValidString(hrefUrl)) {
                if (fromType > 0) {
                    // Example: ".../highreturntopic?id=5" becomes
                    // ".../highreturntopic?id=5&fromjingxuan=1". A URL that already contains
                    // fromjingxuan=1 is left unchanged.
                    if (hrefUrl.contains("m.shop.example/home/highreturntopic")) {
                        if (!hrefUrl.contains("fromjingxuan=1")) {
                            hrefUrl = hrefUrl + "&fromjingxuan=1";
                            secondAd.setRedirectUrl(hrefUrl);
                        }
                    }
                }


                //需要区分www和api域名
                hrefUrl = StringUtils.checkUrlDomain(hrefUrl, origin);
                // The adjusted URL is written back to the ad, so a later handler that reads it
                // from the ad sees the same value.
                secondAd.setRedirectUrl(hrefUrl);

                // A logged-in user jumps straight away. A logged-out user is sent to login, with
                // the ad attached and request code 319, only when verifyLogin is 1.
                boolean isLogin = session.isLogin();
                if (isLogin) {
                    AdJumpHandler.getInstance().jumpFromBanner(activity, secondAd, hrefUrl);
                } else {
                    if (secondAd.getVerifyLogin() == 1) {
                        PageNavigator.openLoginWithSerializable(activity, true, 319, "come_from", "", secondAd, 10);
                    } else {
                        AdJumpHandler.getInstance().jumpFromBanner(activity, secondAd, hrefUrl);
                    }
                }
            }
        }

    }
}

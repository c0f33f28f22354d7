/*
 * Feeds SecondAd items to a rolling pager banner and turns taps into ad actions. The base class
 * pulls the page count, each page's image URL and the image loading from here. A tap passes
 * through onItemClick, which drops null or non-SecondAd data, to handleClick. handleClick either
 * asks for a preview reminder, or reports and tracks the click and then opens or login-gates the
 * redirect URL. The Session fetched in the constructor is read only at tap time, for the user id
 * and the login state.
 */
package com.braribex.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.jalbeno.adapter.BaseRollPagerViewBannerAdapter;
import com.bumptech.glide.request.RequestOptions;
import com.braribex.R;
import com.braribex.data.BannerRequest;
import com.braribex.entity.SecondAd;
import com.braribex.protocol.IAdBanner;
import com.talvotix.common.ApiUrlBuilder;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.UmsAgentUtil;
import com.library.util.NetUtil;
import com.library.util.StringHelper;
import com.library.util.glide.GlideImageLoader;
import com.library.view.newrollviewpager.RollPagerView;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.List;

public class RollBannerAdapter extends BaseRollPagerViewBannerAdapter<SecondAd> {

    /**
     * Kept alongside the copy given to super so getCount can read it; a null list gives zero pages
     * rather than an exception.
     */
    private List<SecondAd> ads;

    private Session session;
    private int jingxuanFlag;
    /**
     * Written onto every tapped ad as its ad type before any other click handling.
     */
    public static final int adType = 5;

    public RollBannerAdapter(final Activity activity, List<SecondAd> ads, RollPagerView view, int jingxuanFlag, boolean hasLoop, boolean needStartPlay) {
        super(activity, ads, view, hasLoop, needStartPlay);
        this.jingxuanFlag = jingxuanFlag;
        this.ads = ads;
        session = Session.getInstance();
    }

    @Override
    public int getCount() {
        return ads == null ? 0 : ads.size();
    }

    /**
     * Left empty, so each page is built only from getImageUrl and loadImage.
     */
    @Override
    protected void bindRecyclerItem(RecyclerView recyclerView, int position) {
    }

    @Override
    public String getImageUrl(SecondAd secondAd) {
        if (secondAd != null) {
            return secondAd.getImageUrl();
        } else {
            return null;
        }
    }

    @Override
    protected void loadImage(String url, ImageView imageView) {
        // A null or empty URL loads nothing, so the ImageView keeps whatever it showed before.
        if (StringHelper.isNotEmpty(url)) {
            // The match is a plain substring test, so ".gif" anywhere in the URL, query included,
            // takes this branch, which passes empty options and sets no placeholder; other URLs
            // use resource 0 as the placeholder.
            if (url.contains(".gif")) {
                RequestOptions options = new RequestOptions();
                GlideImageLoader.loadWithOptions(activity, url, imageView, options);
            } else {
                GlideImageLoader.loadWithPlaceholder(activity, url, imageView, 0);
            }
        }
    }

    @Override
    public void onItemClick(View view, Object itemData, int position) {

        if (itemData == null) {
            return;
        }
        if (!(itemData instanceof SecondAd)) {
            return;
        }
        SecondAd ad = (SecondAd) itemData;
        handleClick(ad, view, position);
    }

    private void handleClick(SecondAd ad, View view, int position) {
        // Set before the preview check, so even ads that return early carry type 5.
        ad.setAdType(adType);
        // A preview ad (advanceNotice 1) only requests a reminder, or shows a no-network toast,
        // and then returns, so it is never reported, tracked or opened.
        if (ad.getAdvanceNotice() == 1) {
            if (NetUtil.isNetworkAvailable(activity)) {
                BannerRequest.setPreviewBannerRemind(activity, ad.getId(), 1);
            } else {
                ToastUtil.getInstance(activity).showShort(activity.getResources().getString(R.string.show_not_network_tip));
            }
            return;
        }
        // Reporting and both tracking calls happen before the redirect URL is checked, so an ad
        // with no redirect still counts as clicked.
        ProtocolInterpreter.getDefault().create(IAdBanner.class).reportAdClick(activity, view, ad, position);
        String origin = StringUtils.getOrigin();
        // 记录首页banner点击次数
        ApiUrlBuilder.getInstance().sendTrack(ApiUrlBuilder.AD_DATA_KEY,
                session.getUserId(),
                String.valueOf(ad.getId()), "", "home_banner", "",
                "click", origin);
        UmsAgentUtil.onEvent(activity, "home_banner", String.valueOf(ad.getId()));
        String uri = ad.getRedirectUrl();
        if (StringHelper.isNotEmpty(uri)) {
            //精选模块跳转高返
            if (jingxuanFlag > 0 && uri.contains("m.quasalia.com/home/highreturntopic") && !uri.contains("fromjingxuan=1")) {
                uri += "&fromjingxuan=1";
                ad.setRedirectUrl(uri);
            }
            // The origin-checked URL is stored on the ad as well, so the opener and the login
            // screen both receive the final form.
            uri = StringUtils.checkUrlDomain(uri, origin);
            ad.setRedirectUrl(uri);
            // Logged-in users always open the target; logged-out users reach the login screen only
            // when verifyLogin is 1, otherwise they open the target directly.
            if (session.isLogin()) {
                ProtocolInterpreter.getDefault().create(IAdBanner.class).bannerOpenThirdPartApp(activity, ad, uri);
            } else {
                if (ad.getVerifyLogin() == 1) {//需要登录
                    ProtocolInterpreter.getDefault().create(IAdBanner.class).switchToLoginActivity(activity, true,
                            319, "come_from", "", ad, 10);
                } else {
                    ProtocolInterpreter.getDefault().create(IAdBanner.class).bannerOpenThirdPartApp(activity, ad, uri);
                }
            }
        }
    }
}

/*
 * Adapts a SecondAd list to a banner whose behaviour depends on the type given to the constructor.
 * The base class calls the title, image URL, size and image loading hooks for each item. Type 3
 * shows the small image URL, and type 4 sends taps to handleSpecialClick rather than handleClick.
 * Both click paths stamp the adapter type on the ad, handle preview ads, report and track the
 * click, adjust the redirect URL and store it back on the ad before opening it. handleSpecialClick
 * also picks its target from substrings of the URL.
 */
package com.braribex.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.jalbeno.adapter.BaseBannerAdapter;
import com.bumptech.glide.request.RequestOptions;
import com.braribex.R;
import com.braribex.data.BannerRequest;
import com.braribex.entity.SecondAd;
import com.braribex.protocol.IAdBanner;
import com.talvotix.common.ApiUrlBuilder;
import com.talvotix.protocol.IActivityJump;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.UMengUtils;
import com.talvotix.utils.UmsAgentUtil;
import com.library.util.NetUtil;
import com.library.util.StringHelper;
import com.library.util.glide.GlideImageLoader;
import com.oblatia.dilutions.UiInterpreter;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.List;

public class SecondAdAdapter extends BaseBannerAdapter<SecondAd> {
    private Session session;
    private int jingxuanFlag;

    public SecondAdAdapter(Activity activity, List<SecondAd> list, int type, int jingxuanFlag) {
        super(activity, list, type);
        this.jingxuanFlag = jingxuanFlag;
        session = Session.getInstance();
    }

    @Override
    public String getTitle(SecondAd secondAd) {
        if (secondAd != null)
            return secondAd.getAdName();
        else
            return null;
    }

    @Override
    public String getImageUrl(SecondAd secondAd) {
        if (secondAd != null) {
            // Type 3 uses the small image URL; every other type uses the regular one.
            if (type == 3) {
                return secondAd.getSImageUrl();
            }
            return secondAd.getImageUrl();
        } else {
            return null;
        }
    }

    @Override
    public int getHeight(SecondAd secondAd) {

        // Zero stands in for the height of a null item, and likewise for the width below.
        if (secondAd != null) {
            return secondAd.getHeight();
        } else {
            return 0;
        }
    }

    @Override
    public int getWidth(SecondAd secondAd) {
        if (secondAd != null) {
            return secondAd.getWidth();
        } else {
            return 0;
        }
    }

    @Override
    public void loadImage(String url, ImageView imageView) {
        if (StringHelper.isNotEmpty(url)) {
            // GIF requests get placeholderRes as both placeholder and error image, the same
            // resource used for static images.
            if (url.contains(".gif")) {
                RequestOptions options = new RequestOptions();
                options.placeholder(placeholderRes).error(placeholderRes);
                GlideImageLoader.loadWithOptions(activity, url, imageView, options);
            } else {
                GlideImageLoader.loadWithPlaceholder(activity, url, imageView, placeholderRes);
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
        // The cast is checked just above, so both handlers receive a SecondAd.
        if (type == 4) {
            handleSpecialClick(view, (SecondAd) itemData, position);
        } else {
            handleClick(view, (SecondAd) itemData, position);
        }
    }

    private void handleClick(View view, SecondAd ad, int position) {
        if (ad == null)
            return;
        // The adapter's own type is stored on the ad before the preview check, so preview ads
        // carry it too.
        ad.setAdType(type);
        // A preview ad returns here whether or not the reminder request could be sent, so nothing
        // below runs for it.
        if (ad.getAdvanceNotice() == 1) {
            if (NetUtil.isNetworkAvailable(activity)) {
                BannerRequest.setPreviewBannerRemind(activity, ad.getId(), 1);
            } else {
                ToastUtil.getInstance(activity).showShort(activity.getResources().getString(R.string.show_not_network_tip));
            }
            return;
        }
        ProtocolInterpreter.getDefault().create(IAdBanner.class).reportAdClick(activity, view, ad, position);
        String origin = StringUtils.getOrigin();
        // 记录首页banner点击次数
        ApiUrlBuilder.getInstance().sendTrack(ApiUrlBuilder.AD_DATA_KEY,
                Session.newInstance(activity).getUserId(),
                String.valueOf(ad.getId()), "", "home_banner", "",
                "click", origin);
        UmsAgentUtil.onEvent(activity, "home_banner", String.valueOf(ad.getId()));
        String uri = ad.getRedirectUrl();
        if (StringHelper.isNotEmpty(uri)) {
            // The append is guarded against a second "fromjingxuan=1", and it runs before the
            // origin check here, the reverse of the order in handleSpecialClick.
            if (jingxuanFlag > 0 && uri.contains("m.quasalia.com/home/highreturntopic") && !uri.contains("fromjingxuan=1")) {
                uri += "&fromjingxuan=1";
                ad.setRedirectUrl(uri);
            }
            uri = StringUtils.checkUrlDomain(uri, origin);
            ad.setRedirectUrl(uri);
            // Login state is read at tap time; without login, the login screen is shown only when
            // verifyLogin is 1.
            if (Session.getInstance().isLogin()) {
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

    private void handleSpecialClick(View view, SecondAd ad, int position) {
        // Logged before the null check, so this event fires for every special tap.
        UMengUtils.onEvent(activity, "special_all");
        if (ad == null)
            return;
        ad.setAdType(type);
        // Logged before the preview check, so preview ads are counted here, unlike in handleClick.
        UmsAgentUtil.onEvent(activity, "home_banner", String.valueOf(ad.getId()));
        //预告广告已发起请求则不再跳转
        if (handleAdvanceNotice(ad.getAdvanceNotice(), ad.getId())) {
            return;
        }
        ProtocolInterpreter.getDefault().create(IAdBanner.class).reportAdClick(activity, view, ad, position);
        String origin = StringUtils.getOrigin();
        // 记录首页banner点击次数
        ApiUrlBuilder.getInstance().sendTrack(ApiUrlBuilder.AD_DATA_KEY, session.getUserId(), String.valueOf(ad.getId()), "",
                "home_banner", "", "click", origin);

        String uri = ad.getRedirectUrl();
        if (StringHelper.isNotEmpty(uri)) {
            // The origin check runs first and the flag is appended afterwards; each step writes
            // the URL back so the ad ends with the flagged form.
            uri = StringUtils.checkUrlDomain(uri, origin);
            ad.setRedirectUrl(uri);
            if (jingxuanFlag > 0 && uri.contains("m.quasalia.com/home/highreturntopic") && !uri.contains("fromjingxuan=1")) {
                uri += "&fromjingxuan=1";
                ad.setRedirectUrl(uri);
            }
            // Targets are chosen by substring in this order: a mallmore URL switches to the mall
            // with no login check, a tbsearch URL may require login, and anything else opens as a
            // third-party link labelled with the album module.
            if (uri.contains("/quasalia/mallmore")) {//切换到商城
                ProtocolInterpreter.getDefault().create(IAdBanner.class).setToMall(activity);
            } else if (uri.contains("/home/tbsearch")) {//搜索淘宝
                // When a login is not required, or the user is logged in, the URL is rewritten
                // through GendanManager with "41" and then through appendClipBoard before the mall
                // detail page opens.
                if (ad.getVerifyLogin() == 1 && !session.isLogin()) {
                    ProtocolInterpreter.getDefault().create(IAdBanner.class).switchToLoginActivity(activity, true, 319, "umeng_come_from", "", ad, 10);
                } else {
                    UMengUtils.onEvent(activity, "Home_tbfh");
                    uri = GendanManager.getInstance().getGendanUrlWithUserId("41", uri);
                    UiInterpreter.getInstance().create(IActivityJump.class)
                            .switchToMallDetailActivity(StringUtils.appendClipBoard(uri, activity), "", "");
                }

            } else {
                // "double9" only adds an extra event; the link still opens through the default
                // branch.
                if (uri.contains("double9")) {
                    UMengUtils.onEvent(activity, "Home_nine_point_nine");
                }
                ProtocolInterpreter.getDefault().create(IAdBanner.class).bannerOpenThirdPartApp(activity, ad, "专辑模块", 319);
            }
        }
    }

    /**
     * 处理预告广告，有网络并已发起预告请求时返回true
     */
    private boolean handleAdvanceNotice(int advanceNotice, int id) {
        // Returns true only for a preview ad whose reminder request was sent; a non-preview ad
        // gives false with no side effects.
        if (advanceNotice == 1) {
            if (NetUtil.isNetworkAvailable(activity)) {
                BannerRequest.setPreviewBannerRemind(activity, id, 1);
                return true;
            }
            ToastUtil.getInstance(activity).showShort(activity.getResources().getString(R.string.show_not_network_tip));
        }
        return false;

    }
}

/*
 * Turns a list of SecondAd banners into looping pager pages, each an image tagged with its ad
 * under R.id.second_ad. Clicks come back through BannerClickListener to onItemClick, which reads
 * that tag: preview ads set a reminder when the network is up, and the rest go to redirectBanner,
 * which reports the click, adjusts the URL and opens it directly or via login. getRealCount gives
 * the loop its true page count.
 */
package com.quasalia.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quasalia.R;
import com.quasalia.api.ApiConfig;
import com.quasalia.ad.AdJumpHandler;
import com.quasalia.utils.ImageLoaderUtils;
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
import com.library.view.newrollviewpager.adapter.LoopPagerAdapter;

import java.util.List;

/**
 * 轮播banner adapter
 */
public class RollBannerAdapter extends LoopPagerAdapter {

    private Activity activity;

    private List<SecondAd> secondAds;

    private Session session;

    /**
     * Only a value above zero turns on the extra query parameter in redirectBanner; the
     * constructor always overwrites this default.
     */
    private int sourceType = -1;

    public RollBannerAdapter(Activity context,List<SecondAd> secondAds, int sourceType , RollPagerView rollPagerView){
        super(rollPagerView,true);
        this.activity = context;
        this.secondAds = secondAds;
        this.sourceType = sourceType;
        this.session = Session.newInstance(activity);
    }

    @Override
    public View createView(ViewGroup container, int position) {
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(activity);
        ImageView imageView = (ImageView)inflater.inflate(R.layout.loop_banner_item, null, false);
        view = imageView;
        // A position past the list end or a null ad still yields an image view, but with no image,
        // tag or click listener, so tapping it does nothing.
        if(null != secondAds && secondAds.size() > 0 && position < secondAds.size()){
            SecondAd secondAd = secondAds.get(position);
            if(null != secondAd){
                ImageLoaderUtils.displayImageAuto(secondAd.getImageUrl(), imageView, -1);
                imageView.setTag(R.id.second_ad, secondAd);
                bindClickListener(view);
            }
        }
        return view;
    }

    private void bindClickListener(View view) {
        view.setOnClickListener(BannerClickListener.wrap(this));
    }

    final void onItemClick(View view) {
        SecondAd secondAd = null;
        // Views built for missing ads carry no tag, so secondAd stays null and the click is
        // ignored.
        if(null != view.getTag(R.id.second_ad)){
            secondAd = (SecondAd)view.getTag(R.id.second_ad);
        }
        if(null != secondAd){
            int advanceNotice = secondAd.getAdvanceNotice();
            //预告
            if(advanceNotice == 1){
                // Without network the reminder call is skipped and a no-network toast appears
                // instead.
                if(NetUtil.isNetworkAvailable(activity)){
                    SortBannerHelper.setPreviewBannerRemind(activity, secondAd.getId(), 1);
                }else {
                    ToastUtil.getInstance(activity).showShort(activity.getResources().getString(R.string.show_not_network_tip));
                }
            }else {
                redirectBanner(secondAd);
            }
        }
    }


    private void redirectBanner(SecondAd secondAd){
        String orgin = StringUtils.getOrigin();
        // The click is reported to both analytics calls before the URL is checked, so it is
        // counted even when the redirect URL is invalid and nothing opens.
        ApiConfig.getInstance().reportEvent(ApiConfig.BANNER_CLICK_ACTION, session.getUserId(),String.valueOf(secondAd.getId()), "" ,UmsAnalytics.homeBanner,"","click", orgin);
        UmsAnalytics.onEvent(activity, UmsAnalytics.homeBanner,String.valueOf(secondAd.getId()));
        String url = secondAd.getRedirectUrl();
        if(PriceUtil.isValidString(url)){
            /**
             * 有来源类型时，若跳转URL包含 "m.shop.example/home/highreturntopic" 且尚未拼接 &fromjingxuan=1，则追加该参数
             */
            if (sourceType > 0 && url.contains("m.shop.example/home/highreturntopic")
                    && !url.contains("fromjingxuan=1")) {
                url = url + "&fromjingxuan=1";
                secondAd.setRedirectUrl(url);
            }

            url = StringUtils.checkUrlDomain(url, orgin);
            // The ad is given the final URL because it travels with the jump and, for logged-out
            // users, with the login page.
            secondAd.setRedirectUrl(url);
            if(session.isLogin()){
                AdJumpHandler.getInstance().jumpFromBanner(activity, secondAd, url);
            }else {
                // Logged-out users reach the target directly unless the ad requires login
                // (verifyLogin 1), in which case the login page is opened carrying the ad.
                if(secondAd.getVerifyLogin() == 1){
                    PageNavigator.openLoginWithSerializable(activity, true, 319, "come_from", "", secondAd, 10);
                }else {
                    AdJumpHandler.getInstance().jumpFromBanner(activity, secondAd, url);
                }
            }
        }
    }

    @Override
    public int getRealCount() {
        return secondAds != null ? secondAds.size() : 0;
    }
}

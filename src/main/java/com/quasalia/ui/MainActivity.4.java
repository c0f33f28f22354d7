package com.quasalia.ui;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.quasalia.R;
import com.quasalia.api.TrackingHelper;
import com.quasalia.base.BaseTabActivity;
import com.quasalia.entity.TabDetailedInfo;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.AppFileUtil;
import com.quasalia.utils.ImageLoaderUtils;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.UmsAnalytics;
import com.quasalia.utils.UserTabManager;
import com.quasalia.utils.searchpop.callback.ClipboardResultCallback;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.Session;
import com.talvotix.view.LoadingView;
import com.talvotix.webclient.BaseWebViewClient;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import java.util.ArrayList;
import java.util.Map;

/**
 * This is the main tab screen. It handles tab clicks (switching, icon redraw and analytics), red
 * dots, and the ad, tab and reload broadcasts.
 */
public class MainActivity extends BaseTabActivity implements ClipboardResultCallback {

    private MainAdReceiver mMAReceiver;
    private boolean isshowPopAd;
    //是否需要弹出广告框
    private boolean isNeedClickShow;
    private int curTab;
    private LinearLayout mLlTabImg;
    SparseArray<View> spareseArray;
    SparseArray<View> spareseArrayLocal;
    private ImageView mImgBubble;
    private String bubbleImgUrl;
    private ImageView ivFindCircleTip;
    private Session mSession;

    public void registerReceiver() {
        // Each call creates and registers a new receiver and replaces the previous one held in the
        // field.
        mMAReceiver = new MainAdReceiver();
        IntentFilter filter = new IntentFilter();
        // 1000 is the top of the priority range that runs from -1000 to 1000. Priority only orders
        // receivers for ordered broadcasts of these three actions.
        filter.setPriority(1000);
        filter.addAction("com.quasalia.android.MAIN_ABOUT_AD");
        filter.addAction("com.quasalia.android.MAIN_ABOUT_TAB");
        filter.addAction("com.quasalia.android.MAIN_ABOUT_RELOAD");
        registerReceiver(mMAReceiver, filter);
    }

    //返利tab的点击回调
    final void onRebateClicked(String tabUrl, TabDetailedInfo mItem, int curtab, ArrayList<TabDetailedInfo> infos, View tabView){
        TrackingHelper.reportEvent(TrackingHelper.clickAction, "", "rebate", tabUrl);
        // The rebate tab always runs branch 5 of tabOnClickEvent. The caller's curtab value
        // becomes the tab index that gets selected.
        tabOnClickEvent(5, mItem.getTagType(), curtab, getApplicationContext(), infos);
    }

    //tab点击事件
    private void tabOnClickEvent(final int curtab, int nowTagType, int tab, Context context, ArrayList<TabDetailedInfo> infos){
        if(curtab == 0){
            setCurTab(tab);
            initTabImg(nowTagType, context, infos);//初始化双图显示
            mSession.setUnidString("");
            // This is a one-shot flag. It is cleared before isshowPopAd is checked, so the dialog
            // shows at most once per setting of the flag. A false isshowPopAd still uses up the
            // flag.
            if (isNeedClickShow) {
                isNeedClickShow = false;
                if (isshowPopAd) {
                    showAdDialog();
                }
            }
            //统计tab点击
            if (curTab == 1){
                AnalyticsUtil.onEvent(this, "npn-home");
            } else if (curTab == 2){
                AnalyticsUtil.onEvent(this, "qzf-home");
            } else if (curTab == 3){
                AnalyticsUtil.onEvent(this, "find-home");
            } else if (curTab == 4) {
                AnalyticsUtil.onEvent(this, "my-home");
            } else if (curTab == 5) {
                AnalyticsUtil.onEvent(this, "qzf-home");
            }  else if (curTab == 6) {
                AnalyticsUtil.onEvent(this, "brand-home");
            }
            checkExpStatus();
            AnalyticsUtil.onEvent(this, "home");
            UmsAnalytics.onEvent(this, UmsAnalytics.homeTabKey);
        } else if(curtab == 1){
            //统计tab点击
            if (curTab == 0){
                AnalyticsUtil.onEvent(this, "home-npn");
            } else if (curTab == 2){
                AnalyticsUtil.onEvent(this, "qzf-npn");
            } else if (curTab == 3){
                AnalyticsUtil.onEvent(this, "find-npn");
            } else if (curTab == 4) {
                AnalyticsUtil.onEvent(this, "my-home");
            } else if (curTab == 5) {
                AnalyticsUtil.onEvent(this, "qzf-npn");
            } else if (curTab == 6) {
                AnalyticsUtil.onEvent(this, "brand-npn");
            }
            checkExpStatus();
            setCurTab(tab);
            initTabImg(nowTagType, context, infos);//初始化双图显示
            // Unlike most branches, this one does not clear the unid string. It fetches one
            // through AppFileUtil instead.
            AppFileUtil.fetchUnidAndBroadcastTip(MainActivity.this, 1, null);
            AnalyticsUtil.onEvent(this, "nine_point_nine");
            UmsAnalytics.onEvent(this, UmsAnalytics.jiujiuTabKey);
        } else if(curtab == 2){
            setCurTab(tab);
            initTabImg(nowTagType, context, infos);//初始化双图显示
            mSession.setUnidString("");
            //统计tab点击
            if (curTab == 0){
                AnalyticsUtil.onEvent(this, "home-qzf");
            } else if (curTab == 1){
                AnalyticsUtil.onEvent(this, "npn-qzf");
            } else if (curTab == 3){
                AnalyticsUtil.onEvent(this, "find-qzf");
            } else if (curTab == 4) {
                AnalyticsUtil.onEvent(this, "my-qzf");
            } else if (curTab == 5) {
                //此处不统计
            } else if (curTab == 6) {
                AnalyticsUtil.onEvent(this, "brand-qzf");
            }
            checkExpStatus();
            AnalyticsUtil.onEvent(this, "qzf");
            UmsAnalytics.onEvent(this, UmsAnalytics.shopTabKey);
        } else if(curtab == 3){
            setCurTab(tab);
            initTabImg(nowTagType, context, infos);
            mSession.setUnidString("");
            //统计tab点击
            if (curTab == 0){
                AnalyticsUtil.onEvent(this, "home-find");
            } else if (curTab == 1){
                AnalyticsUtil.onEvent(this, "npn-find");
            } else if (curTab == 2){
                AnalyticsUtil.onEvent(this, "qzf-find");
            } else if (curTab == 4) {
                AnalyticsUtil.onEvent(this, "my-find");
            } else if (curTab == 5) {
                AnalyticsUtil.onEvent(this, "qzf-find");
            } else if (curTab == 6) {
                AnalyticsUtil.onEvent(this, "brand-find");
            }
            checkExpStatus();
            AnalyticsUtil.onEvent(this, "find");
            UmsAnalytics.onEvent(this, UmsAnalytics.findTabKey);
            //点击tab后设置提示不再显示
            if (ivFindCircleTip != null){
                ivFindCircleTip.setVisibility(View.GONE);
                getFindingTabRedCircle();
            }

        } else if(curtab == 4){
            //统计tab点击
            if (curTab == 0){
                AnalyticsUtil.onEvent(this, "home-my");
            } else if (curTab == 1){
                AnalyticsUtil.onEvent(this, "npn-my");
            } else if (curTab == 2){
                AnalyticsUtil.onEvent(this, "qzf-my");
            } else if (curTab == 3){
                AnalyticsUtil.onEvent(this, "find-my");
            } else if (curTab == 5) {
                AnalyticsUtil.onEvent(this, "qzf-my");
            } else if (curTab == 6) {
                AnalyticsUtil.onEvent(this, "brand-my");
            }
            // The transition events above fire even when the user is not logged in and the tab
            // does not change.
            if (Session.getInstance().isLogin()) {
                setCurTab(tab);
                initTabImg(nowTagType, context, infos);
                UserTabManager.getInstance().syncUserInfo(MainActivity.this);
            } else {
                // When the user is not logged in, the current tab stays as it is and the login
                // page opens with nowTagType and tab passed along.
                PageNavigator.openLoginWithTabs(MainActivity.this, true, 313, "umeng_come_from", "my-home", nowTagType, tab);
            }
            // This runs on both the logged-in path and the login path.
            mSession.setUnidString("");
            AnalyticsUtil.onEvent(this, "my");
            UmsAnalytics.onEvent(this, UmsAnalytics.myTabKey);
        } else if(curtab == 5){
            setCurTab(tab);
            initTabImg(nowTagType, context, infos);
            mSession.setUnidString("");
            //统计tab点击
            if (curTab == 0){
                AnalyticsUtil.onEvent(this, "home-qzf");
            } else if (curTab == 1){
                AnalyticsUtil.onEvent(this, "npn-qzf");
            } else if (curTab == 2){
                //此处不统计
            } else if (curTab == 3){
                AnalyticsUtil.onEvent(this, "find-qzf");
            } else if (curTab == 4) {
                AnalyticsUtil.onEvent(this, "my-qzf");
            } else if (curTab == 6) {
                AnalyticsUtil.onEvent(this, "brand-qzf");
            }
            checkExpStatus();
            // Branch 5 clears the unid string above and then fetches a new one, as branch 1 does.
            AppFileUtil.fetchUnidAndBroadcastTip(MainActivity.this, 1, null);
            AnalyticsUtil.onEvent(this, "qzf");
            UmsAnalytics.onEvent(this, UmsAnalytics.quasaliaToolTabKey);
        } else if (curtab == 6){
            //统计tab点击
            if (curTab == 0){
                AnalyticsUtil.onEvent(this, "home-brand");
            } else if(curTab == 1){
                AnalyticsUtil.onEvent(this, "npn-brand");
            } else if (curTab == 2){
                AnalyticsUtil.onEvent(this, "qzf-brand");
            } else if (curTab == 3){
                AnalyticsUtil.onEvent(this, "find-brand");
            } else if (curTab == 4) {
                AnalyticsUtil.onEvent(this, "my-brand");
            } else if (curTab == 5) {
                AnalyticsUtil.onEvent(this, "qzf-brand");
            }
            checkExpStatus();
            setCurTab(tab);
            initTabImg(nowTagType, context, infos);
            mSession.setUnidString("");
            AnalyticsUtil.onEvent(this, "brand");
            UmsAnalytics.onEvent(this, UmsAnalytics.brandTabKey);
        } else if(curtab == 8) {
            setCurTab(tab);
            initTabImg(nowTagType, context, infos);
        } else {
            // Any other curtab, including 7, switches the tab and clears the unid string without
            // recording any events.
            checkExpStatus();
            setCurTab(tab);
            initTabImg(nowTagType, context, infos);
            mSession.setUnidString("");
        }

        // The bubble is hidden only when tab index 2 is selected and a valid bubble URL is set.
        if (PriceUtil.isValidString(bubbleImgUrl) && mImgBubble != null) {
            if (tab == 2) {
                mSession.setBubbleImgUrl(bubbleImgUrl);
                mImgBubble.setVisibility(View.GONE);
            }
        }

    }

    //切换tab时，初始化双图显示
    private void initTabImg(int nowTagType, Context context, ArrayList<TabDetailedInfo> infos) {
        // Nothing is redrawn unless infos passes isCollectionNotEmpty. Views are looked up by
        // tagType in spareseArray, not by list position, and a tagType with no view is skipped. If
        // two entries share a tagType, the later entry's image request is the last one issued on
        // that view.
        if (PriceUtil.isCollectionNotEmpty(infos)) {
            for (int i = 0; i < infos.size(); i++) {
                int tagType = infos.get(i).getTagType();
                // The selected tag shows getImgUrl2 and every other tag shows getImgUrl1. Each
                // tagType from 1 to 9 passes its own constant for each state. Any other tagType
                // passes 3 in both states.
                if (tagType == nowTagType) {
                    View mIc = spareseArray.get(tagType);
                    if (mIc != null) {
                        ImageView imageView = (ImageView) mIc;
                        if (tagType == 1) {
                            // Every call passes context.getApplicationContext() to the loader,
                            // never the caller's Context itself.
                            ImageLoaderUtils.displayImageScaledUniversal((infos.get(i)).getImgUrl2()
                                    , imageView
                                    , 18
                                    , ImageScaleType.EXACTLY
                                    , Bitmap.Config.ARGB_8888
                                    , context.getApplicationContext());
                        } else if (tagType == 2) {
                            ImageLoaderUtils.displayImageScaledUniversal((infos.get(i)).getImgUrl2()
                                    , imageView
                                    , 12
                                    , ImageScaleType.EXACTLY
                                    , Bitmap.Config.ARGB_8888
                                    , context.getApplicationContext());
                        } else if (tagType == 3) {
                            ImageLoaderUtils.displayImageScaledUniversal((infos.get(i)).getImgUrl2()
                                    , imageView
                                    , 10
                                    , ImageScaleType.EXACTLY
                                    , Bitmap.Config.ARGB_8888
                                    , context.getApplicationContext());
                        } else if (tagType == 4){
                            ImageLoaderUtils.displayImageScaledUniversal((infos.get(i)).getImgUrl2()
                                    , imageView
                                    , 11
                                    , ImageScaleType.EXACTLY
                                    , Bitmap.Config.ARGB_8888
                                    , context.getApplicationContext());
                        } else if (tagType == 5) {
                            ImageLoaderUtils.displayImageScaledUniversal((infos.get(i)).getImgUrl2()
                                    , imageView
                                    , 26
                                    , ImageScaleType.EXACTLY
                                    , Bitmap.Config.ARGB_8888
                                    , context.getApplicationContext());
                        } else if (tagType == 6){
                            ImageLoaderUtils.displayImageScaledUniversal((infos.get(i)).getImgUrl2()
                                    , imageView
                                    , 22
                                    , ImageScaleType.EXACTLY
                                    , Bitmap.Config.ARGB_8888
                                    , context.getApplicationContext());
                        } else if (tagType == 7){
                            ImageLoaderUtils.displayImageScaledUniversal((infos.get(i)).getImgUrl2()
                                    , imageView
                                    , 30
                                    , ImageScaleType.EXACTLY
                                    , Bitmap.Config.ARGB_8888
                                    , context.getApplicationContext());
                        } else if (tagType == 8){
                            ImageLoaderUtils.displayImageScaledUniversal((infos.get(i)).getImgUrl2()
                                    , imageView
                                    , 20
                                    , ImageScaleType.EXACTLY
                                    , Bitmap.Config.ARGB_8888
                                    , context.getApplicationContext());
                        } else if (tagType == 9){
                            ImageLoaderUtils.displayImageScaledUniversal((infos.get(i)).getImgUrl2()
                                    , imageView
                                    , 28
                                    , ImageScaleType.EXACTLY
                                    , Bitmap.Config.ARGB_8888
                                    , context.getApplicationContext());
                        } else {
                            ImageLoaderUtils.displayImageScaledUniversal((infos.get(i)).getImgUrl2()
                                    , imageView
                                    , 3
                                    , ImageScaleType.EXACTLY
                                    , Bitmap.Config.ARGB_8888
                                    , context.getApplicationContext());
                        }

                    }
                } else {
                    View mIc = spareseArray.get(tagType);
                    if (mIc != null) {
                        ImageView imageView = (ImageView) mIc;
                        if (tagType == 1) {
                            ImageLoaderUtils.displayImageScaledUniversal((infos.get(i)).getImgUrl1()
                                    , imageView
                                    , 17
                                    , ImageScaleType.EXACTLY
                                    , Bitmap.Config.ARGB_8888
                                    , context.getApplicationContext());
                        } else if (tagType == 2) {
                            ImageLoaderUtils.displayImageScaledUniversal((infos.get(i)).getImgUrl1()
                                    , imageView
                                    , 9
                                    , ImageScaleType.EXACTLY
                                    , Bitmap.Config.ARGB_8888
                                    , context.getApplicationContext());
                        } else if (tagType == 3) {
                            ImageLoaderUtils.displayImageScaledUniversal((infos.get(i)).getImgUrl1()
                                    , imageView
                                    , 7
                                    , ImageScaleType.EXACTLY
                                    , Bitmap.Config.ARGB_8888
                                    , context.getApplicationContext());
                        } else if (tagType == 4){
                            ImageLoaderUtils.displayImageScaledUniversal((infos.get(i)).getImgUrl1()
                                    , imageView
                                    , 8
                                    , ImageScaleType.EXACTLY
                                    , Bitmap.Config.ARGB_8888
                                    , context.getApplicationContext());
                        } else if (tagType == 5) {
                            ImageLoaderUtils.displayImageScaledUniversal((infos.get(i)).getImgUrl1()
                                    , imageView
                                    , 25
                                    , ImageScaleType.EXACTLY
                                    , Bitmap.Config.ARGB_8888
                                    , context.getApplicationContext());
                        } else if (tagType == 6){
                            ImageLoaderUtils.displayImageScaledUniversal((infos.get(i)).getImgUrl1()
                                    , imageView
                                    , 21
                                    , ImageScaleType.EXACTLY
                                    , Bitmap.Config.ARGB_8888
                                    , context.getApplicationContext());
                        } else if (tagType == 7){
                            ImageLoaderUtils.displayImageScaledUniversal((infos.get(i)).getImgUrl1()
                                    , imageView
                                    , 29
                                    , ImageScaleType.EXACTLY
                                    , Bitmap.Config.ARGB_8888
                                    , context.getApplicationContext());
                        } else if (tagType == 8){
                            ImageLoaderUtils.displayImageScaledUniversal((infos.get(i)).getImgUrl1()
                                    , imageView
                                    , 19
                                    , ImageScaleType.EXACTLY
                                    , Bitmap.Config.ARGB_8888
                                    , context.getApplicationContext());
                        } else if (tagType == 9){
                            ImageLoaderUtils.displayImageScaledUniversal((infos.get(i)).getImgUrl1()
                                    , imageView
                                    , 27
                                    , ImageScaleType.EXACTLY
                                    , Bitmap.Config.ARGB_8888
                                    , context.getApplicationContext());
                        } else {
                            ImageLoaderUtils.displayImageScaledUniversal((infos.get(i)).getImgUrl1()
                                    , imageView
                                    , 3
                                    , ImageScaleType.EXACTLY
                                    , Bitmap.Config.ARGB_8888
                                    , context.getApplicationContext());
                        }

                    }
                }
            }
        }

    }

    private void initLocalTabImg(int tab) {
        try {
            // Only createTabView fills keys 0 to 3. A size of at least 4 does not prove those keys
            // exist. A missing key yields null, and the resulting NullPointerException is caught
            // below.
            if (spareseArrayLocal == null || spareseArrayLocal.size() < 4) {
                return;
            }
            ImageView mTab0Img = (ImageView) spareseArrayLocal.get(0);
            ImageView mTab1Img = (ImageView) spareseArrayLocal.get(1);
            ImageView mTab2Img = (ImageView) spareseArrayLocal.get(2);
            ImageView mTab3Img = (ImageView) spareseArrayLocal.get(3);
            // Exactly one of the four icons is shown pressed. A tab outside 0 to 3 leaves all four
            // unchanged.
            if (tab == 0) {
                mTab0Img.setImageResource(R.drawable.ico_home_tabbar_pressed);
                mTab1Img.setImageResource(R.drawable.ico_sqzs_tabbar_normal);
                mTab2Img.setImageResource(R.drawable.ico_task_tabbar_normal);
                mTab3Img.setImageResource(R.drawable.ico_my_tabbar_normal);
            } else if (tab == 1) {
                mTab0Img.setImageResource(R.drawable.ico_home_tabbar_normal);
                mTab1Img.setImageResource(R.drawable.ico_sqzs_tabbar_pressed);
                mTab2Img.setImageResource(R.drawable.ico_task_tabbar_normal);
                mTab3Img.setImageResource(R.drawable.ico_my_tabbar_normal);
            } else if (tab == 2) {
                mTab0Img.setImageResource(R.drawable.ico_home_tabbar_normal);
                mTab1Img.setImageResource(R.drawable.ico_sqzs_tabbar_normal);
                mTab2Img.setImageResource(R.drawable.ico_task_tabbar_pressed);
                mTab3Img.setImageResource(R.drawable.ico_my_tabbar_normal);
            } else if (tab == 3) {
                mTab0Img.setImageResource(R.drawable.ico_home_tabbar_normal);
                mTab1Img.setImageResource(R.drawable.ico_sqzs_tabbar_normal);
                mTab2Img.setImageResource(R.drawable.ico_task_tabbar_normal);
                mTab3Img.setImageResource(R.drawable.ico_my_tabbar_pressed);
            }
        }catch (Exception e){
            AnalyticsUtil.reportTryCatchException(this, e);
        }
    }

    /**
     * This is the WebViewClient for ad pages. It passes the activity, the ad JS info list and the
     * loading view up to BaseWebViewClient.
     */
    class AdWebViewClient extends BaseWebViewClient {

        public AdWebViewClient(Activity activity, ArrayList<WebAdJsInfo> mAdJsInfos, LoadingView mLlLoadingView) {
            super(activity, mAdJsInfos, mLlLoadingView);
        }

        /**
         * It currently behaves exactly like BaseWebViewClient.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    public void onEventMainThread(Map<String, Object> map) {
        if (map != null) {
            // A map carrying the pop-ad key is ignored here, whatever else it holds. Otherwise
            // only the first matching key, in this order, is handled.
            if (!map.containsKey("event_bus_key_refresh_pop_ad")) {
                if(map.containsKey("event_bus_key_refresh_my_tab")) {
                    initMyRedCircle();
                } else if (map.containsKey("eco_refresh")) {
                    resetEcoRedCircle();
                } else if (map.containsKey("setStatusBarTranslucent")){
                    // The value must be a Boolean, or the cast throws ClassCastException.
                    setStatusBarTranslucent((Boolean) map.get("setStatusBarTranslucent"));
                } else if (map.containsKey("event_bus_key_refresh_cur_tab_flag")) {
                    // The value must be a non-null Integer. Unboxing null throws
                    // NullPointerException, and any other type throws ClassCastException. This
                    // only overwrites the field; no tab is switched or redrawn.
                    curTab = (int) map.get("event_bus_key_refresh_cur_tab_flag");
                }
            }
        }
    }

    public void onEventMainThread(String msg) {
        if (PriceUtil.isValidString(msg)) {
            // Only this exact message acts. Null, empty and other strings are ignored.
            if (msg.equals("eco_refresh")) {
                resetEcoRedCircle();
            }
        }
    }
    /**
     * 清除商品列表的小红点
     */
    private void resetEcoRedCircle() {
        // With a valid user id, the eco count is cleared under that id. Without one, the brand
        // sale count under the fixed key "947" is cleared instead. initRedCircle runs after the
        // reset in both cases.
        if (PriceUtil.isValidString(mSession.getUserId())){
            mSession.setEcoSaleNews(mSession.getUserId(), 0);
        } else {
            mSession.setBrandSaleNews("947", 0);
        }
        initRedCircle();
    }

    private View createTabView(final Context context, int i) {
        // Inflating with a null parent drops the layout_ attributes on the root of main_tab_item.
        View v = LayoutInflater.from(context).inflate(R.layout.main_tab_item, null);
        v.setBackgroundResource(R.color.transparent);
        ImageView mIvImg = new ImageView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.weight = 1;
        mIvImg.setLayoutParams(layoutParams);
        // Each call adds one icon to mLlTabImg, so mLlTabImg and spareseArrayLocal must be set
        // before the first call. A weight of 1 with WRAP_CONTENT shares the spare width equally
        // across the icons.
        mLlTabImg.addView(mIvImg);
        // Tab 0 starts pressed, matching initLocalTabImg(0). Only indices 0 to 3 are stored and
        // given an icon. A higher index still adds an empty ImageView to mLlTabImg.
        if (i == 0) {
            mIvImg.setImageResource(R.drawable.ico_home_tabbar_pressed);
            spareseArrayLocal.put(i, mIvImg);
        } else if (i == 1) {
            mIvImg.setImageResource(R.drawable.ico_sqzs_tabbar_normal);
            spareseArrayLocal.put(i, mIvImg);
        } else if (i == 2) {
            mIvImg.setImageResource(R.drawable.ico_task_tabbar_normal);
            spareseArrayLocal.put(i, mIvImg);
        } else if (i == 3) {
            mIvImg.setImageResource(R.drawable.ico_my_tabbar_normal);
            spareseArrayLocal.put(i, mIvImg);
        }
        return v;
    }
}
